/*
 * Shows a form for one campus-duty entry of a resume, filled in from the ResumeCampusDuty in the
 * arguments or left blank for a new one. The duty comes from a fixed list of nine coded options,
 * the school from a separate picker screen returned through onActivityResult, and the start and
 * end months from year-month pickers. Each change calls checkSaveEnable, so the title bar's save
 * action is on only when duty, start and end are filled. Saving packs the fields into a JSON
 * request for XnzwPresenter, whose success callback sets RESULT_OK and closes the activity. The
 * description field shows a live character count against 400.
 */
package com.belnevia.wisedu.plus.ui.job.xnzw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.PickItem;
import com.belnevia.wisedu.plus.model.ResumeCampusDuty;
import com.belnevia.wisedu.plus.ui.common.ResumeContainerActivity;
import com.belnevia.wisedu.plus.ui.job.name.NameFragment;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.widget.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The fragment is both the contract's view and the shared click listener for the four row layouts.
 */
public class XnzwFragment extends MvpFragment implements XnzwContract.View, View.OnClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_duty_name)
    TextView tvDutyName;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.ll_school_name)
    LinearLayout llSchoolName;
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
    @BindView(R.id.ll_duty_name)
    LinearLayout llDutyName;

    /**
     * Entry being edited, read from the arguments in onViewCreated; null for a new entry.
     */
    ResumeCampusDuty mCampusDuty;
    XnzwPresenter presenter;
    /**
     * Code of the chosen duty, which is what the request carries instead of the display text; set
     * from the filled-in entry or from the picker.
     */
    String dutyId;
    /**
     * Sequence number of the existing entry, copied unchanged into the saved duty; it stays null
     * for a new entry.
     */
    String seqNum;
    /**
     * The nine duty options, whose codes run from 1 to 9, so each code equals its list index plus
     * one.
     */
    ArrayList<PickItem> dutyPickList;
    /**
     * These pickers and the dialog below are created on first use and reused after that.
     */
    OptionsPickerView<PickItem> dutyPickView;
    TimePickerView pvStartTime;
    TimePickerView pvEndTime;

    Dialog confirmDialog;

    public XnzwFragment() {

    }

    /**
     * The intended way to create this fragment. Passing null leaves the form blank as a new entry,
     * with no seqNum.
     */
    public static XnzwFragment newInstance(ResumeCampusDuty campusDuty) {
        XnzwFragment fragment = new XnzwFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", campusDuty);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        // Keeps a typed reference for update calls and also hands the same presenter to the base
        // class field.
        presenter = new XnzwPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_xnzw;
    }


    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires arguments to be set, as newInstance does; a fragment made with the bare
        // constructor has none, and this line would fail.
        mCampusDuty = getArguments().getParcelable("data");

        // initViews runs before the text watcher is attached, so filling in the description does
        // not trigger it; that is why initViews updates the save state and the counter itself.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {

        if (mCampusDuty != null) {

            seqNum = mCampusDuty.getSeqNum();

            tvDutyName.setText(mCampusDuty.getCodeStr());
            dutyId = mCampusDuty.getCode();
            tvSchoolName.setText(mCampusDuty.getCampus());
            tvStartTime.setText(mCampusDuty.getStartTime());
            tvEndTime.setText(mCampusDuty.getEndTime());
            etDesc.setText(mCampusDuty.getDesc());

            // For an entry that already has a duty and both months, the save action starts
            // enabled.
            checkSaveEnable();
            // The counter shows the current length over 400; for example, 37 characters gives
            // 37/400.
            tvWriteLimit.setText(String.format(Locale.CHINA, "%d/400", etDesc.length()));
        }
    }

    private void initListeners() {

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

                // Refreshed after every edit together with the save state, although the
                // description is not needed to save.
                tvWriteLimit.setText(String.format(Locale.CHINA, "%d/400", s.length()));
            }
        });

        llDutyName.setOnClickListener(this);
        llSchoolName.setOnClickListener(this);
        llStartTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);

        titleBar.setOnBackClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                if (isEdited()) {
                    // The dialog is built once and reused, and its confirm button finishes the
                    // host activity.
                    if (confirmDialog == null) {
                        confirmDialog = DialogUtils.getConfirmDialog(getActivity(), "退出此次填写？", "退出",
                                new android.view.View.OnClickListener() {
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
            public void onClick(android.view.View view) {

                // Checks the required fields again at click time and shows a toast instead of
                // sending when any of them is empty.
                if (isFillAllData()) {
                    presenter.update(getParams());
                } else {
                    toast("请填写所有必填字段");
                }
            }
        });
    }

    private void initData() {

        // The capacity matches the nine entries added below.
        dutyPickList = new ArrayList<>(9);
        dutyPickList.add(new PickItem("1", "校学生会主席"));
        dutyPickList.add(new PickItem("2", "校学生会部长"));
        dutyPickList.add(new PickItem("3", "校学生会干事"));
        dutyPickList.add(new PickItem("4", "院学生会主席"));
        dutyPickList.add(new PickItem("5", "院学生会部长"));
        dutyPickList.add(new PickItem("6", "院学生会干事"));
        dutyPickList.add(new PickItem("7", "社团主席"));
        dutyPickList.add(new PickItem("8", "班长/团支书"));
        dutyPickList.add(new PickItem("9", "其他班干部"));
    }

    @NonNull
    private JsonObject getParams() {

        JsonObject jsonObject = new JsonObject();
        // sectionId is the same constant string on every save from this screen; the duty itself
        // goes under the campusDuty key.
        jsonObject.addProperty("sectionId", "6");

        // Only the duty code in dutyId is sent, not its name; school, description and both months
        // are taken from the view texts as shown, so an empty field goes out as an empty string.
        ResumeCampusDuty duty = new ResumeCampusDuty(
                tvSchoolName.getText().toString(),
                dutyId,
                etDesc.getText().toString(),
                tvEndTime.getText().toString(),
                seqNum,
                tvStartTime.getText().toString());

        // Gson turns the model into a JSON tree so it can be nested inside the outer object.
        JsonElement dutyJson = new Gson().toJsonTree(duty);

        jsonObject.add("campusDuty", dutyJson);

        LogUtils.d(TAG, jsonObject.toString());

        return jsonObject;
    }

    private void showStartTime() {

        // The default month is worked out only when the picker is first built; later opens reuse
        // the picker with whatever it last held.
        if (pvStartTime == null) {
            String defaultDate;

            if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                defaultDate = tvStartTime.getText().toString();
            } else {
                int year = Calendar.getInstance().get(Calendar.YEAR);
                // With no start month saved yet, the picker opens at June of the current year,
                // written in the same yyyy.MM shape the format parses.
                defaultDate = year + ".06";
            }

            pvStartTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
            final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM", Locale.CHINA);
            // Text that does not parse as yyyy.MM is ignored, and the picker keeps its own
            // starting time.
            try {
                pvStartTime.setTime(format.parse(defaultDate));
            } catch (ParseException ignored) {
            }
            pvStartTime.setCyclic(false);
            pvStartTime.setCancelable(true);
            pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {

                    // The same format writes the chosen month back, so after a pick the field
                    // always holds yyyy.MM text.
                    tvStartTime.setText(format.format(date));

                    checkSaveEnable();
                }
            });
        }
        pvStartTime.show();
    }

    private void showEndTime() {

        // Built the same way as the start picker, but it reads and writes the end field.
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
     * Called after every field change, so the title bar's save action follows isFillAllData.
     */
    public void checkSaveEnable() {

        titleBar.setRightActionEnable(isFillAllData());
    }

    /**
     * Only duty, start and end are required; school and description may stay empty.
     */
    public boolean isFillAllData() {

        return !TextUtils.isEmpty(tvDutyName.getText()) &&
                !TextUtils.isEmpty(tvStartTime.getText()) &&
                !TextUtils.isEmpty(tvEndTime.getText());
    }

    @Override
    public void onClick(android.view.View v) {

        switch (v.getId()) {
            case R.id.ll_duty_name:
                // Closes the description's keyboard before the picker appears.
                hideKeyboard();
                if (dutyPickView == null) {
                    dutyPickView = new OptionsPickerView<>(getContext());
                    dutyPickView.setPicker(dutyPickList);
                    dutyPickView.setCyclic(false);
                    dutyPickView.setCancelable(true);
                    dutyPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {

                            // The same index feeds both the name that is shown and the code that
                            // is sent.
                            tvDutyName.setText(dutyPickList.get(options1).getName());
                            dutyId = dutyPickList.get(options1).getId();

                            checkSaveEnable();
                        }
                    });
                }
                dutyPickView.show();
                // Preselects the current duty: codes start at 1, so code 4 selects index 3, the
                // fourth entry. A non-numeric code is caught, and the picker keeps its previous
                // position.
                if (!TextUtils.isEmpty(dutyId)) {
                    try {
                        dutyPickView.setSelectOptions(Integer.valueOf(dutyId) - 1);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_school_name:
                // Opens the name picker screen in school mode; its answer comes back to
                // onActivityResult under REQUEST_SCHOOL.
                startActivityForResult(ResumeContainerActivity.getIntent(getContext(), NameFragment.class)
                        .putExtra("type", NameFragment.TYPE_SCHOOL), REQUEST_SCHOOL);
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
     * Request code that onActivityResult matches to recognise the school pick.
     */
    public static final int REQUEST_SCHOOL = 0x10;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results leave the fields unchanged; any OK result checks the save state again,
        // although school is not a required field.
        if (Activity.RESULT_OK == resultCode) {

            switch (requestCode) {
                case REQUEST_SCHOOL:
                    // The picker screen returns the chosen school under the name extra.
                    tvSchoolName.setText(data.getStringExtra("name"));
                    break;
                default:
                    break;
            }

            checkSaveEnable();
        }
    }

    /**
     * Sends a back press through the title bar's own back handler, so it gets the same confirm
     * step as the back button.
     */
    public void onBackPressed() {
        titleBar.performBackClick();
    }

    public boolean isEdited() {

        if (!TextUtils.isEmpty(seqNum)) {
        }

        return true;
    }

    @Override
    public void updateSuccess() {

        // RESULT_OK tells the screen that started this activity for a result that the entry was
        // saved, before this one closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
