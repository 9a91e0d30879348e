/*
 * Form for adding or editing one resume project entry: name, role, team size, start and end month,
 * and description. onViewCreated reads the project from the arguments and fills the fields, then
 * attaches watchers so each edit re-runs isFillAllData and enables or disables the title-bar save
 * action. Saving packs the fields into a ResumeProject under "project", with sectionId "5", and
 * hands the result to the presenter. updateSuccess then sets RESULT_OK and finishes the host
 * activity. The pickers are built on first tap and reused, and they share scaleId and the text
 * views that getParams later reads.
 */
package com.belnevia.wisedu.plus.ui.job.xmjy;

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

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.PickItem;
import com.belnevia.wisedu.plus.model.ResumeProject;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.plus.widget.ClearEditText;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.widget.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class XmjyFragment extends MvpFragment implements XmjyContract.View, View.OnClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_job_name)
    ClearEditText etJobName;
    @BindView(R.id.et_project_role)
    ClearEditText etProjectRole;
    @BindView(R.id.ll_scale)
    LinearLayout llScale;
    @BindView(R.id.tv_scale)
    TextView tvScale;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_write_limit)
    TextView tvWriteLimit;

    /**
     * Kept with its concrete type so the save action can call update directly; inject also stores
     * it as mBasePresenter.
     */
    XmjyPresenter presenter;

    ArrayList<PickItem> scalePickList;
    OptionsPickerView<PickItem> scalePickView;
    TimePickerView pvStartTime;
    TimePickerView pvEndTime;
    /**
     * Copied from the passed project and sent back unchanged in getParams; stays null when no
     * project was given.
     */
    String seqNum;
    /**
     * Id of the chosen team size, one of "1" to "5" from initData; it is sent on save and also
     * positions the scale picker when it opens.
     */
    String scaleId;
    ResumeProject mResumeProject;
    /**
     * Built on the first back press that needs confirmation and reused after that.
     */
    Dialog confirmDialog;

    /**
     * Instances come from newInstance, which puts the project into the arguments, or from the
     * system re-creating the fragment with those arguments.
     */
    public XmjyFragment() {
    }

    /**
     * The key "data" must match the one onViewCreated reads back.
     */
    public static XmjyFragment newInstance(ResumeProject resumeProject) {
        XmjyFragment broadCastFragment = new XmjyFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", resumeProject);
        broadCastFragment.setArguments(args);
        return broadCastFragment;
    }

    @Override
    public void inject() {
        presenter = new XmjyPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_xmjy;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null project leaves every field blank, because initViews fills nothing in that case.
        mResumeProject = getArguments().getParcelable("data");

        initViews();
        initListeners();

        initData();
    }

    private void initViews() {
        if (mResumeProject != null) {
            seqNum = mResumeProject.getSeqNum();
            etJobName.setText(mResumeProject.getName());
            etProjectRole.setText(mResumeProject.getRole());
            tvScale.setText(mResumeProject.getScaleStr());
            scaleId = mResumeProject.getScale();
            tvStartTime.setText(mResumeProject.getStartTime());
            tvEndTime.setText(mResumeProject.getEndTime());
            etDesc.setText(mResumeProject.getDesc());
            // Needed here because no text watcher is attached yet while the fields are being
            // filled: the save button and the kept description's count.
            checkSaveEnable();
            // Shows the length of the kept description against 400, e.g. a 120-character text
            // shows "120/400".
            tvWriteLimit.setText(String.format(Locale.CHINA, "%d/400", etDesc.length()));
        }
    }

    private void initListeners() {
        // One watcher is shared by both text fields because each only needs the save state
        // re-checked.
        TextWatcher checkSaveEnableTextWatcher =new  TextWatcher() {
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
        etJobName.addTextChangedListener(checkSaveEnableTextWatcher);
        etProjectRole.addTextChangedListener(checkSaveEnableTextWatcher);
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
                // Keeps the counter in step while typing, e.g. the fifth character shows "5/400".
                tvWriteLimit.setText(String.format(Locale.CHINA, "%d/400", s.length()));
            }
        });

        llScale.setOnClickListener(this);
        llStartTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);

        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An edited form asks through the confirm dialog, whose button finishes the
                // activity; otherwise the activity finishes at once.
                if (isEdited()) {
                    if (confirmDialog == null) {
                        confirmDialog = DialogUtils.getConfirmDialog(getActivity(), "退出此次填写？", "退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
            public void onClick(View view) {
                // The form is checked again here; when it is incomplete a toast is shown and no
                // request is sent.
                if (isFillAllData()) {
                    presenter.update(getParams());
                } else {
                    toast("请填写所有必填字段");
                }
            }
        });
    }

    private void initData() {
        // Each id is its list position plus one, which onClick relies on when it turns scaleId
        // back into a picker index.
        scalePickList = new ArrayList<>(5);
        scalePickList.add(new PickItem("1", "1-3人"));
        scalePickList.add(new PickItem("2", "4-7人"));
        scalePickList.add(new PickItem("3", "8-10人"));
        scalePickList.add(new PickItem("4", "11-20人"));
        scalePickList.add(new PickItem("5", "21人及以上"));
    }

    private JsonObject getParams() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sectionId", "5");

        // The arguments must follow the constructor's order: description, end, name, role, scale
        // id, seqNum, start.
        ResumeProject resumeProject =
                new ResumeProject(
                        etDesc.getText().toString(),
                        tvEndTime.getText().toString(),
                        etJobName.getText().toString(),
                        etProjectRole.getText().toString(),
                        scaleId, seqNum,  tvStartTime.getText().toString());

        // Gson turns the ResumeProject's fields into the nested JSON object under "project".
        jsonObject.add("project", new Gson().toJsonTree(resumeProject));
        LogUtils.d(TAG, jsonObject.toString());
        return jsonObject;
    }

    /**
     * 选择开始时间
     */
    private void showStartTime() {
        // The default month is read only when the picker is first built; later openings keep the
        // picker's own state. An empty field gives the current year followed by ".06".
        if (pvStartTime == null) {
            String defaultDate;
            if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                defaultDate = tvStartTime.getText().toString();
            } else {
                int year = Calendar.getInstance().get(Calendar.YEAR);
                defaultDate = year + ".06";
            }

            pvStartTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
            // The same yyyy.MM pattern parses the default and formats the pick, so the text
            // round-trips, e.g. a March pick shows the year followed by ".03".
            final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM", Locale.CHINA);
            try {
                // If the field text does not fit the pattern, the picker keeps its own default
                // time.
                pvStartTime.setTime(format.parse(defaultDate));
            } catch (ParseException ignored) {
            }
            pvStartTime.setCyclic(false);
            pvStartTime.setCancelable(true);
            pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // The save state is re-checked by hand because the date views are plain
                    // TextViews with no text watcher.
                    tvStartTime.setText(format.format(date));
                    checkSaveEnable();
                }
            });
        }

        pvStartTime.show();
    }

    /**
     * 选择结束时间
     */
    private void showEndTime() {
        // Built once in the same way as the start picker, with the same default rule and the same
        // format.
        if (pvEndTime == null) {
            String defaultDate;
            if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                defaultDate = tvEndTime.getText().toString();
            } else {
                int year = Calendar.getInstance().get(Calendar.YEAR);
                defaultDate = year + ".06";
            }

            pvEndTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
            final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM", Locale.CHINA);

            try {
                pvEndTime.setTime(format.parse(defaultDate));
            } catch (ParseException ignored) {
            }
            pvEndTime.setCyclic(false);
            pvEndTime.setCancelable(true);
            pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    tvEndTime.setText(format.format(date));
                    checkSaveEnable();
                }
            });
        }

        pvEndTime.show();
    }

    /**
     * 验证保存按钮是否可用
     */
    public void checkSaveEnable() {
        // Called from every watcher and picker callback, so the save action tracks the four
        // required fields.
        titleBar.setRightActionEnable(isFillAllData());
    }

    /**
     * 表单是否填写完整
     */
    public boolean isFillAllData() {

        // Only name, role, start and end are required; team size and description may stay empty.
        if (TextUtils.isEmpty(etJobName.getText())) {
            return false;
        } else if (TextUtils.isEmpty(etProjectRole.getText())) {
            return false;
        } else if (TextUtils.isEmpty(tvStartTime.getText())) {
            return false;
        } else if (TextUtils.isEmpty(tvEndTime.getText())) {
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_scale:
                // The keyboard is hidden first so it does not cover the picker.
                hideKeyboard();

                if (scalePickView == null) {
                    scalePickView = new OptionsPickerView<>(getContext());
                    scalePickView.setPicker(scalePickList);
                    scalePickView.setCyclic(false);
                    scalePickView.setCancelable(true);
                    scalePickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // options1 is an index into scalePickList, so the shown name and the
                            // stored id always come from the same item.
                            tvScale.setText(scalePickList.get(options1).getName());
                            scaleId = scalePickList.get(options1).getId();
                            checkSaveEnable();
                        }
                    });
                }

                scalePickView.show();

                // The selection is set after show; id "3" selects index 2. A non-numeric id is
                // caught, and the picker keeps its current position.
                if (!TextUtils.isEmpty(scaleId)) {
                    try {
                        scalePickView.setSelectOptions(Integer.valueOf(scaleId) - 1);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_start_time:
                hideKeyboard();
                showStartTime();
                break;
            case R.id.ll_end_time:
                hideKeyboard();
                showEndTime();
                break;
            default:
                break;
        }
    }

    /**
     * Routes the hardware back key through the same handler as the title-bar back button.
     */
    public void onBackPressed() {
        titleBar.performBackClick();
    }

    /**
     * 判断是否编辑
     */
    public boolean isEdited() {
        if (!TextUtils.isEmpty(seqNum)) {
            return true;
        } else {
            return true;
        }
    }

    @Override
    public void updateSuccess() {
        // The result is set before finishing so the caller receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

}
