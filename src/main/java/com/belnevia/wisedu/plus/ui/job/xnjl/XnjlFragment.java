/*
 * Edits one campus reward entry of a resume, or starts a blank one when no entry is passed in:
 * newInstance stores the entry in the arguments, and onViewCreated reads it back and runs
 * initViews, initListeners and initData in that order. The title bar's right action is enabled
 * only while the name, rank-grade and obtained-time fields are all non-empty, and checkSaveEnable
 * re-checks this after every change. Rank and grade come from a two-wheel options picker, the
 * month from a year-month picker, and the school from a NameFragment screen started for a result.
 * Saving builds a JSON body in getParams and hands it to XnjlPresenter.update, whose success calls
 * updateSuccess.
 */
package com.belnevia.wisedu.plus.ui.job.xnjl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.belnevia.wisedu.plus.model.ResumeCampusReward;
import com.belnevia.wisedu.plus.ui.common.ResumeContainerActivity;
import com.belnevia.wisedu.plus.ui.job.name.NameFragment;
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

public class XnjlFragment extends MvpFragment implements XnjlContract.View, View.OnClickListener {

    /**
     * Request code for the school-name screen; onActivityResult matches it to copy the returned
     * "name" extra into tvSchoolName.
     */
    public static final int REQUEST_SCHOOL = 0x10;

    /**
     * Typed reference to the same object as mBasePresenter, so update can be called without a
     * cast; both are set in inject.
     */
    XnjlPresenter presenter;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.ll_school_name)
    LinearLayout llSchoolName;
    @BindView(R.id.tv_rank_grade)
    TextView tvRankGrade;
    @BindView(R.id.ll_rank_grade)
    LinearLayout llRankGrade;
    @BindView(R.id.tv_obtain_time)
    TextView tvObtainTime;
    @BindView(R.id.ll_obtain_time)
    LinearLayout llObtainTime;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_write_limit)
    TextView tvWriteLimit;

    /**
     * Built on the first tap of the rank-grade row and reused afterwards, so its lists and
     * listener are set only once.
     */
    OptionsPickerView<PickItem> rankGradePickerView;
    /**
     * Created on first use in showTime; its starting date is read only at that moment, so later
     * edits to tvObtainTime don't move where the picker opens.
     */
    TimePickerView pvTime;
    /**
     * Each item's id equals its index in the list, which lets onClick re-position the wheels from
     * the stored ids with Integer.valueOf.
     */
    ArrayList<PickItem> option1List; // 级别
    ArrayList<ArrayList<PickItem>> option2List; // 每个级别下的奖项等级

    public XnjlFragment() {
    }

    /**
     * Entry being edited, or null for a new one; read from the "data" argument in onViewCreated.
     */
    ResumeCampusReward mCampusReward;
    String seqNum;
    /**
     * Created on the first back press that needs it and reused on later presses.
     */
    Dialog confirmDialog;
    /**
     * Ids of the chosen rank and grade that getParams sends; tvRankGrade holds only display text,
     * so both ids must be set together with it.
     */
    String rankId;
    String gradeId;

    /**
     * Passing null gives a blank form, because initViews fills the fields only when the parcelable
     * is present.
     */
    public static XnjlFragment newInstance(ResumeCampusReward campusReward) {
        XnjlFragment fragment = new XnjlFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", campusReward);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates the presenter with this fragment as its view and stores it in both the typed field
     * and mBasePresenter.
     */
    @Override
    public void inject() {
        presenter = new XnjlPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_xnjl;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs arguments set through newInstance, since calling getParcelable on a null Bundle
        // would throw; the parcelable inside may itself be null.
        mCampusReward = getArguments().getParcelable("data");

        // Order matters: initViews sets text before any watchers exist, and initData fills the
        // picker lists before a click can open the picker.
        initViews();
        initListeners();
        initData();
    }

    /**
     * Text is set before initListeners adds the watchers, so checkSaveEnable is called and the
     * description's count set once by hand. seqNum stays null for a new entry and is sent back unchanged when editing.
     */
    private void initViews() {
        if (mCampusReward != null) {
            seqNum = mCampusReward.getSeqNum();
            etName.setText(mCampusReward.getName());
            tvSchoolName.setText(mCampusReward.getCampus());
            // Uses the same "rank-grade" joined form that the picker writes, e.g. rankStr "国家级"
            // and gradeStr "一等奖" show as "国家级-一等奖".
            tvRankGrade.setText(mCampusReward.getRankStr() + "-" + mCampusReward.getGradeStr());
            rankId = mCampusReward.getRank();
            gradeId = mCampusReward.getGrade();
            tvObtainTime.setText(mCampusReward.getObtainTime());
            etDesc.setText(mCampusReward.getDesc());
            checkSaveEnable();
            tvWriteLimit.setText(String.format(Locale.CHINA, "%d/100", etDesc.length()));
        }
    }

    private void initListeners() {
        etName.addTextChangedListener(new TextWatcher() {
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
        });
        // The description is not part of isFillAllData, so this watcher's checkSaveEnable call
        // does not change the result; its visible effect is the counter.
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
                // Shows the typed length against 100, e.g. 37 characters gives "37/100"; this line
                // only displays the count.
                tvWriteLimit.setText(String.format(Locale.CHINA, "%d/100", s.length()));
            }
        });

        llSchoolName.setOnClickListener(this);
        llRankGrade.setOnClickListener(this);
        llObtainTime.setOnClickListener(this);

        // The confirm dialog is built once, and its button finishes the host activity without
        // sending anything.
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdited()) {
                    if (confirmDialog == null) {
                        confirmDialog = DialogUtils.getConfirmDialog(getActivity(), "退出此次填写？", "退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
        // The tap is checked again against isFillAllData, so if required fields are empty a toast
        // is shown instead of sending a request.
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                if (isFillAllData()) {
                    presenter.update(getParams());
                } else {
                    toast("请填写所有必填字段");
                }
            }
        });

    }

    /**
     * Six ranks with ids "0" to "5", each paired with its own list of the same five grades, ids
     * "0" to "4"; both outer lists must have the same length because the picker indexes
     * option2List by the rank position.
     */
    private void initData() {
        option1List = new ArrayList<>();
        option2List = new ArrayList<>();

        option1List.add(new PickItem("0", "未知"));
        option1List.add(new PickItem("1", "院系级"));
        option1List.add(new PickItem("2", "学校级"));
        option1List.add(new PickItem("3", "省市级"));
        option1List.add(new PickItem("4", "国家级"));
        option1List.add(new PickItem("5", "国际级"));

        for (int i = 0; i < 6; i++) {
            // An anonymous ArrayList subclass fills itself in an instance initializer; each loop
            // pass creates a separate list.
            option2List.add(new ArrayList<PickItem>(5) {{
                add(new PickItem("0", "未知"));
                add(new PickItem("1", "特等奖"));
                add(new PickItem("2", "一等奖"));
                add(new PickItem("3", "二等奖"));
                add(new PickItem("4", "三等奖"));
            }});
        }
    }

    /**
     * Sends sectionId "7" with the reward serialised by Gson. The constructor takes campus, desc,
     * grade, name, obtainTime, rank, seqNum in that order, so swapping two strings would still
     * compile but send the wrong fields. rankId and gradeId are null if nothing was picked and no
     * entry was loaded.
     */
    private JsonObject getParams() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sectionId", "7");
        ResumeCampusReward campusReward = new ResumeCampusReward(tvSchoolName.getText().toString(),
                etDesc.getText().toString(), gradeId, etName.getText().toString(), tvObtainTime.getText().toString(),
                rankId, seqNum);
        jsonObject.add("campusReward", new Gson().toJsonTree(campusReward));
        LogUtils.d(TAG, jsonObject.toString());
        return jsonObject;
    }

    /**
     * The default month is the text already shown, or else the current year followed by ".06";
     * both must match yyyy.MM for parse to succeed.
     */
    private void showTime() {
        final SimpleDateFormat format;
        String defaultDate;
        if (pvTime == null) {
            if (!TextUtils.isEmpty(tvObtainTime.getText().toString())) {
                defaultDate = tvObtainTime.getText().toString();
            } else {
                int year = Calendar.getInstance().get(Calendar.YEAR);
                defaultDate = ("" + year) + ".06";
            }

            pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
            // Kept final so the select listener writes the chosen date with the same pattern it
            // parses.
            format = new SimpleDateFormat("yyyy.MM", Locale.CHINA);
            // Text that doesn't match yyyy.MM makes parse throw; the exception is ignored and
            // setTime is skipped.
            try {
                pvTime.setTime(format.parse(defaultDate));
            } catch (ParseException e) {
            }
            pvTime.setCyclic(false);
            pvTime.setCancelable(true);
            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    tvObtainTime.setText(format.format(date));
                    checkSaveEnable();
                }
            });
        }
        pvTime.show();
    }

    /**
     * Called after each field change (the watchers, both pickers and the activity result), so the
     * save action's enabled state follows isFillAllData.
     */
    public void checkSaveEnable() {
        titleBar.setRightActionEnable(isFillAllData());
    }

    /**
     * School name and description may be empty; only name, rank-grade text and obtained time are
     * required.
     */
    public boolean isFillAllData() {
        if (!TextUtils.isEmpty(etName.getText()) && !TextUtils.isEmpty(tvRankGrade.getText()) &&
                !TextUtils.isEmpty(tvObtainTime.getText())) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_school_name:
                // Hides the keyboard so it does not stay over the next screen or picker.
                hideKeyboard();
                // Opens NameFragment in school mode, and its result comes back through
                // onActivityResult with REQUEST_SCHOOL.
                startActivityForResult(ResumeContainerActivity.getIntent(getContext(), NameFragment.class)
                        .putExtra("type", NameFragment.TYPE_SCHOOL), REQUEST_SCHOOL);
                break;
            case R.id.ll_rank_grade:
                hideKeyboard();
                if (rankGradePickerView == null) {
                    rankGradePickerView = new OptionsPickerView<>(getContext());
                    // The third argument links the wheels, so the second wheel shows the
                    // option2List entry at the first wheel's position.
                    rankGradePickerView.setPicker(option1List, option2List, true);
                    rankGradePickerView.setCyclic(false, false, false);
                    rankGradePickerView.setCancelable(true);
                    rankGradePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3) {
                            // options1 indexes both lists, e.g. options1 4 and options2 2 give
                            // rankId "4", gradeId "2" and the text "国家级-一等奖".
                            rankId = option1List.get(options1).getId();
                            gradeId = option2List.get(options1).get(options2).getId();
                            tvRankGrade.setText(option1List.get(options1).getName() + "-" + option2List.get(options1).get(options2).getName());
                            checkSaveEnable();
                        }
                    });
                }
                rankGradePickerView.show();
                // Treats the stored ids as wheel positions, which works because each id equals its
                // index; an id that isn't a number is only logged.
                if (!TextUtils.isEmpty(rankId) && !TextUtils.isEmpty(gradeId)) {
                    try {
                        rankGradePickerView.setSelectOptions(Integer.valueOf(rankId), Integer.valueOf(gradeId));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_obtain_time:
                hideKeyboard();
                showTime();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // checkSaveEnable runs for any OK result, but only REQUEST_SCHOOL changes a field; data
        // must be non-null here because getStringExtra is called on it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SCHOOL) {
                tvSchoolName.setText(data.getStringExtra("name"));
            }
            checkSaveEnable();
        }
    }

    /**
     * Sends the system back key through the title bar's back handling, so it takes the same path
     * as the back button.
     */
    public void onBackPressed() {
        titleBar.performBackClick();
    }

    // 始终视为已编辑，返回时都会弹出确认框
    public boolean isEdited() {
        if (!TextUtils.isEmpty(seqNum)) {

        }
        return true;
    }

    @Override
    public void updateSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
