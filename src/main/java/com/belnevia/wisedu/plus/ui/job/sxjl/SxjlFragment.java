/*
 * Edits one ResumeIntern record in a form with job, company, start month, end month and
 * description fields. The record is passed in through the fragment arguments. When one is given,
 * its values fill the form. Text watchers and the month pickers keep the title bar's save action
 * enabled only while every field is non-empty. Saving builds a JSON body and passes it to the
 * presenter's update call; on success the presenter calls updateSuccess, which closes the hosting
 * activity. inject must run before the save action is used, because that action calls the
 * presenter it creates.
 */
package com.belnevia.wisedu.plus.ui.job.sxjl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.ResumeIntern;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.widget.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * desc: 实习经历
 */
public class SxjlFragment extends MvpFragment implements SxjlContract.View, View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_job_name)
    EditText etJobName;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_zwpj)
    TextView tvZwpj;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_write_limit)
    TextView tvWriteLimit;
    /**
     * Null when the fragment was created with a null record; the form then starts blank and seqNum
     * stays null.
     */
    ResumeIntern mIntern;
    SxjlPresenter presenter;

    /**
     * Copied from the passed record and sent back unchanged in every save; null for a blank form.
     */
    String seqNum;

    /**
     * Both pickers and the confirm dialog are built on first use and then reused for later opens.
     */
    TimePickerView pvStartTime;
    TimePickerView pvEndTime;
    Dialog confirmDialog;

    /**
     * The "data" key must match the one read in onViewCreated.
     */
    public static SxjlFragment newInstance(ResumeIntern resumeIntern) {
        SxjlFragment sxjlFragment = new SxjlFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", resumeIntern);
        sxjlFragment.setArguments(bundle);
        return sxjlFragment;
    }

    @Override
    public void inject() {
        // The same instance is also stored in mBasePresenter for the base class, while this class
        // keeps the typed reference to call update.
        presenter = new SxjlPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_sxjl;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the fragment was built through newInstance; otherwise getArguments may return
        // null.
        mIntern = getArguments().getParcelable("data");

        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        if (mIntern != null) {
            seqNum = mIntern.getSeqNum();
            etJobName.setText(mIntern.getJob());
            etCompanyName.setText(mIntern.getCompany());
            tvStartTime.setText(mIntern.getStartTime());
            tvEndTime.setText(mIntern.getEndTime());
            etDesc.setText(mIntern.getDesc());
            // The text watchers are attached only after this method, so the save state and the kept
            // description's count must be set here by hand.
            checkSaveEnable();
            tvWriteLimit.setText(String.format(Locale.CHINA, "%d/200", etDesc.length()));
        }
    }

    private void initListeners() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSaveEnable();
            }
        };
        // One watcher is shared by the job and company fields, since both only need the save state
        // recomputed.
        etJobName.addTextChangedListener(watcher);
        etCompanyName.addTextChangedListener(watcher);
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSaveEnable();
                // The counter follows the current length, e.g. 37 characters shows "37/200".
                tvWriteLimit.setText(String.format(Locale.CHINA, "%d/200", s.length()));
            }
        });

        llStartTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);

        titleBar.setOnBackClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (isEdited()) {
                    // Built once and reused; its confirm button finishes the hosting activity
                    // without saving.
                    if (confirmDialog == null) {
                        confirmDialog = DialogUtils.getConfirmDialog(getActivity(), "退出此次填写？", "退出", new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                getActivity().finish();
                            }
                        });
                    }
                    confirmDialog.show();
                } else {
                    getActivity().finish();
                }
            }
        });
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Checks completeness again at tap time and shows a toast instead of sending when
                // a field is empty.
                if (isFillAllData()) {
                    presenter.update(getParams());
                } else {
                    toast("请填写所有必填字段");
                }
            }
        });
    }

    private void initData() {
    }

    /**
     * The body carries sectionId "3" plus an "intern" object built from the current field texts.
     */
    private JsonObject getParams() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sectionId", "3");

        // Arguments are positional in the order company, description, end, job, seqNum, start, and
        // must stay in the constructor's order.
        ResumeIntern resumeIntern = new ResumeIntern(etCompanyName.getText().toString(), etDesc.getText().toString(),
                tvEndTime.getText().toString(), etJobName.getText().toString(), seqNum, tvStartTime.getText().toString());
        // Gson's default settings leave out null fields, so a blank form's request has no seqNum
        // entry.
        jsonObject.add("intern", new Gson().toJsonTree(resumeIntern));
        LogUtils.d(TAG, jsonObject.toString());
        return jsonObject;
    }

    // show
    private void showStartTime() {
        hideKeyboard();

        // The default month is worked out only when the picker is first built; later opens show
        // the picker as it was last left.
        if (pvStartTime == null) {
            // With an empty field the picker opens on June of the current year, e.g. the year
            // followed by ".06"; otherwise the field's own text is used.
            String defaultTime = Calendar.getInstance().get(Calendar.YEAR) + ".06";
            if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                defaultTime = tvStartTime.getText().toString();
            }
            pvStartTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);

            // The same yyyy.MM format parses the default and writes the chosen month back, so the
            // field text round-trips through the picker.
            final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM", Locale.CHINA);

            try {
                pvStartTime.setTime(format.parse(defaultTime));
            } catch (ParseException e) {

            }

            pvStartTime.setCyclic(false);

            pvStartTime.setCancelable(true);
            //时间选择后回调
            pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date) {
                    //回调后返回数据
                    tvStartTime.setText(format.format(date));
                    // The month TextView has no text watcher, so the save state must be recomputed
                    // here after setting it.
                    checkSaveEnable();
                }
            });
        }
        pvStartTime.show();
    }

    private void showEndTime() {
        hideKeyboard();

        // Works the same way as showStartTime, but for the end month and its own cached picker.
        if (pvEndTime == null) {
            String defaultTime = Calendar.getInstance().get(Calendar.YEAR) + ".06";
            if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                defaultTime = tvEndTime.getText().toString();
            }
            pvEndTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);

            final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM", Locale.CHINA);

            try {
                pvEndTime.setTime(format.parse(defaultTime));
            } catch (ParseException e) {

            }

            pvEndTime.setCyclic(false);

            pvEndTime.setCancelable(true);
            //时间选择后回调
            pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date) {
                    //回调后返回数据
                    tvEndTime.setText(format.format(date));
                    // As with the start month, no watcher covers this TextView, so the save state
                    // is refreshed by hand.
                    checkSaveEnable();
                }
            });
        }
        pvEndTime.show();
    }

    // verify
    public void checkSaveEnable() {
        // The save action is enabled exactly when isFillAllData returns true.
        titleBar.setRightActionEnable(isFillAllData());
    }

    public boolean isFillAllData() {
        // TextUtils.isEmpty only tests for null or zero length, so a field holding only spaces
        // counts as filled.
        return !TextUtils.isEmpty(etJobName.getText()) &&
                !TextUtils.isEmpty(etCompanyName.getText()) &&
                !TextUtils.isEmpty(tvStartTime.getText()) &&
                !TextUtils.isEmpty(tvEndTime.getText()) &&
                !TextUtils.isEmpty(etDesc.getText());
    }

    @Override
    public void onClick(android.view.View v) {
        // Only the start and end month rows register this listener, in initListeners.
        switch (v.getId()) {
            case R.id.ll_start_time:
                showStartTime();
                break;
            case R.id.ll_end_time:
                showEndTime();
                break;
            default:
                break;
        }
    }

    public void onBackPressed() {
        // Hands the back action to the title bar so it follows the same path as tapping the title
        // bar's back button.
        titleBar.performBackClick();
    }

    public boolean isEdited() {
        if (!TextUtils.isEmpty(seqNum)) {
        }
        return true;
    }

    @Override
    public void updateSuccess() {
        // The result is set before finishing so it is delivered along with the activity's close.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void initIntern(List<ResumeIntern> resumeInternList) {

    }

}
