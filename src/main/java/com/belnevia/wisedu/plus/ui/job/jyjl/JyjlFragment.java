/*
 * Edits one education-history entry of a resume. School and major come from a name-picking screen
 * opened for a result, the degree from an options picker, and the entrance and graduation months
 * from year-month time pickers. Every field change calls checkSaveEnable, which enables the title
 * bar's save action only when all five text views are non-empty. Saving builds a JSON body from
 * the shown text plus the hidden educationId and seqNum and passes it to JyjlPresenter, whose
 * success callback closes the host activity with RESULT_OK. On creation the fragment first shows
 * any entry passed in its arguments, then asks the presenter for existing entries to fill in
 * defaults.
 */
package com.belnevia.wisedu.plus.ui.job.jyjl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.PickItem;
import com.belnevia.wisedu.plus.model.ResumeEduExp;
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
import java.util.List;
import java.util.Locale;

public class JyjlFragment extends MvpFragment implements JyjlContract.View, View.OnClickListener {

    /**
     * onActivityResult uses these request codes to decide whether the returned "name" extra goes
     * into the school field or the major field.
     */
    final static public int REQUEST_SCHOOL = 0x10;
    final static public int REQUEST_MAJOR = 0x11;
    JyjlPresenter presenter;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.ll_school_name)
    LinearLayout llSchoolName;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.ll_major)
    LinearLayout llMajor;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.ll_education)
    LinearLayout llEducation;
    @BindView(R.id.tv_entrance_time)
    TextView tvEntranceTime;
    @BindView(R.id.ll_entrance_time)
    LinearLayout llEntranceTime;
    @BindView(R.id.tv_graduate_time)
    TextView tvGraduateTime;
    @BindView(R.id.ll_graduate_time)
    LinearLayout llGraduateTime;
    /**
     * The degree options have ids "0" to "4" equal to their list positions, and the picker relies
     * on this when it preselects by educationId.
     */
    ArrayList<PickItem> educationPickList;
    /**
     * The three pickers are built on first use and then reused, so the first opening fixes each
     * one's initial selection.
     */
    OptionsPickerView<PickItem> educationPickView;
    TimePickerView pvEntranceTime;
    TimePickerView pvGraduateTime;
    Dialog confirmDialog;
    LoginUserInfo loginUserInfo;
    ResumeEduExp mResumeEduExp;
    /**
     * educationId holds the degree id sent to the server, while the degree text is only shown.
     */
    String educationId;
    /**
     * seqNum comes from the entry being edited and stays null for a new entry.
     */
    String seqNum;

    /**
     * Stores the entry to edit under the "data" key; a null entry gives an empty form, because
     * onViewCreated reads it back as null.
     */
    public static JyjlFragment newInstance(ResumeEduExp resumeEduExp) {
        JyjlFragment fragment = new JyjlFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", resumeEduExp);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps the presenter both as the typed field used by save and as mBasePresenter, which
     * initData casts back to call getEduExp.
     */
    @Override
    public void inject() {
        presenter = new JyjlPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_jyjl;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters here: initViews must set loginUserInfo before initData starts the
        // request whose callback, initEduExp, reads it.
        mResumeEduExp = getArguments().getParcelable("data");
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        // For an existing entry, this fills the fields, the degree id and seqNum, then updates the
        // save action at once.
        if (mResumeEduExp != null) {
            seqNum = mResumeEduExp.getSeqNum();
            tvSchoolName.setText(mResumeEduExp.getCampus());
            tvMajor.setText(mResumeEduExp.getMajor());
            tvEducation.setText(mResumeEduExp.getDegreeStr());
            educationId = mResumeEduExp.getDegree();
            tvEntranceTime.setText(mResumeEduExp.getStartTime());
            tvGraduateTime.setText(mResumeEduExp.getEndTime());
            checkSaveEnable();
        }
    }

    private void initListeners() {
        llSchoolName.setOnClickListener(this);
        llMajor.setOnClickListener(this);
        llEducation.setOnClickListener(this);
        llEntranceTime.setOnClickListener(this);
        llGraduateTime.setOnClickListener(this);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdited()) {
                    // The confirm dialog is created once and reused; its confirm button finishes
                    // the host activity without saving.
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
            public void onClick(View v) {
                // This repeats the check in checkSaveEnable, so an incomplete form never reaches
                // presenter.update and only shows a toast.
                if (isFillAllData()) {
                    presenter.update(getParams());
                } else {
                    toast("请填写所有必填字段");
                }
            }
        });
    }

    /**
     * Builds the request body with a fixed sectionId of "2", the same section the presenter loads,
     * and with the entry serialized by Gson under "eduExp". The degree is sent as educationId
     * rather than as its shown name, and the dates are sent as the "yyyy.MM" text on screen.
     */
    private JsonObject getParams() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sectionId", "2");
        ResumeEduExp resumeEduExp = new ResumeEduExp(tvSchoolName.getText().toString(), educationId, tvGraduateTime.getText().toString(), tvMajor.getText().toString(), seqNum, tvEntranceTime.getText().toString());
        jsonObject.add("eduExp", new Gson().toJsonTree(resumeEduExp));
        LogUtils.d(TAG, jsonObject.toString());
        return jsonObject;
    }

    private void initData() {
        educationPickList = new ArrayList<>(4);
        educationPickList.add(new PickItem("0", "其他"));
        educationPickList.add(new PickItem("1", "专科"));
        educationPickList.add(new PickItem("2", "本科"));
        educationPickList.add(new PickItem("3", "硕士研究生"));
        educationPickList.add(new PickItem("4", "博士研究生"));
        ((JyjlContract.Presenter) mBasePresenter).getEduExp();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_school_name:
                // Both name fields open the same NameFragment in a container activity, and the
                // "type" extra tells it which list to show; the result arrives in
                // onActivityResult.
                startActivityForResult(ResumeContainerActivity.getIntent(getContext(), NameFragment.class).putExtra("type", NameFragment.TYPE_SCHOOL), REQUEST_SCHOOL);
                break;
            case R.id.ll_major:
                startActivityForResult(ResumeContainerActivity.getIntent(getContext(), NameFragment.class).putExtra("type", NameFragment.TYPE_MAJOR), REQUEST_MAJOR);
                break;
            case R.id.ll_education:
                if (educationPickView == null) {
                    educationPickView = new OptionsPickerView<>(getContext());
                    educationPickView.setPicker(educationPickList);
                    educationPickView.setCyclic(false);
                    educationPickView.setCancelable(true);
                    // Choosing an option stores both the shown name and the id; for example,
                    // position 2 sets the text 本科 and educationId "2".
                    educationPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3) {
                            tvEducation.setText(educationPickList.get(options1).getName());
                            educationId = educationPickList.get(options1).getId();
                            checkSaveEnable();
                        }
                    });
                }
                educationPickView.show();
                // Preselects the current degree by using educationId as a position, so an id of
                // "3" highlights the fourth item. A non-numeric id from the server is caught, and
                // setSelectOptions is then skipped.
                if (!TextUtils.isEmpty(educationId)) {
                    try {
                        educationPickView.setSelectOptions(Integer.valueOf(educationId));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_entrance_time:
                showEntranceTime();
                break;
            case R.id.ll_graduate_time:
                showGraduateTime();
                break;
        }
    }

    private void showEntranceTime() {

        if (pvEntranceTime == null) {
            String time;
            // The start month is taken from the shown text if there is any; otherwise it is June
            // four years before the current year, so a current year Y gives the string for Y-4
            // followed by ".06".
            if (!TextUtils.isEmpty(tvEntranceTime.getText().toString())) {
                time = tvEntranceTime.getText().toString();
            } else {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                time = (year - 4 + ".06");
            }
            pvEntranceTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM", Locale.CHINA);
            try {
                // Text that does not parse as "yyyy.MM" is ignored, and the picker is then opened
                // with no preset time.
                pvEntranceTime.setTime(format.parse(time));
            } catch (ParseException e) {
            }
            pvEntranceTime.setCyclic(false);
            pvEntranceTime.setCancelable(true);
            pvEntranceTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date) {
                    // The selection is written back in the same "yyyy.MM" form that was parsed, so
                    // reopening the screen's picker source text stays parseable.
                    tvEntranceTime.setText(format.format(date));
                    checkSaveEnable();
                }
            });
        }
        pvEntranceTime.show();

    }

    private void showGraduateTime() {

        if (pvGraduateTime == null) {
            String time;
            // This works like showEntranceTime, except that an empty field defaults to June of the
            // current year.
            if (!TextUtils.isEmpty(tvGraduateTime.getText().toString())) {
                time = tvGraduateTime.getText().toString();
            } else {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                time = year + ".06";
            }
            pvGraduateTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
            final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM", Locale.CHINA);
            try {
                pvGraduateTime.setTime(format.parse(time));
            } catch (ParseException e) {
            }
            pvGraduateTime.setCyclic(false);
            pvGraduateTime.setCancelable(true);
            pvGraduateTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date) {
                    tvGraduateTime.setText(format.format(date));
                    checkSaveEnable();
                }
            });
        }
        pvGraduateTime.show();

    }

    /**
     * Lets the host pass the back key on to the title bar's back action.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are applied. The chosen name is read from the "name" extra, and
        // the save state is rechecked for either request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SCHOOL) {
                tvSchoolName.setText(data.getStringExtra("name"));
            } else if (requestCode == REQUEST_MAJOR) {
                tvMajor.setText(data.getStringExtra("name"));
            }
            checkSaveEnable();
        }

    }

    /**
     * Called after every field change, so the enabled state of the save action follows
     * isFillAllData.
     */
    public void checkSaveEnable() {
        titleBar.setRightActionEnable(isFillAllData());
    }

    /**
     * All five shown fields must be non-empty. The degree is checked through its text, which
     * initViews and the picker listener each assign together with educationId.
     */
    public boolean isFillAllData() {
        return !TextUtils.isEmpty(tvSchoolName.getText())
                && !TextUtils.isEmpty(tvMajor.getText())
                && !TextUtils.isEmpty(tvEducation.getText())
                && !TextUtils.isEmpty(tvEntranceTime.getText())
                && !TextUtils.isEmpty(tvGraduateTime.getText());
    }

    @Override
    public void updateSuccess() {
        // Reports RESULT_OK to whatever started the host activity, then closes it.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void initEduExp(List<ResumeEduExp> eduExps) {
        // Defaults are applied only when the server returns no entries: the school comes from the
        // user's tenant, the major from the user's major, and the entrance month is the grade plus
        // ".09", so a grade G gives "G.09". This runs after initViews, so these defaults replace
        // the school, major and entrance text shown from the argument; the entrance text is kept
        // when grade is empty.
        if (eduExps == null || eduExps.size() == 0) {
            tvSchoolName.setText(loginUserInfo.tenant);
            tvMajor.setText(loginUserInfo.major);
            if (!TextUtils.isEmpty(loginUserInfo.grade)) {
                tvEntranceTime.setText(String.format("%s.09", loginUserInfo.grade));
            }
            checkSaveEnable();
        }
    }

}
