/*
 * Edits the basic section of a resume. Name, sex and birthday are first filled from the logged-in
 * user, then replaced by whatever JbxxPresenter passes to showBasics. The text watchers, the date
 * picker and the city-screen results all call checkSaveEnable, which enables the title bar's save
 * action only when the six required fields are filled. Saving checks the phone and email formats,
 * builds the JSON body in getParams and hands it to the presenter; updateSuccess then returns
 * RESULT_OK and closes the activity. mResumeBasic keeps the loaded values so that back navigation
 * can ask before discarding changes.
 */
package com.belnevia.wisedu.plus.ui.job.jbxx;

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

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.Region;
import com.belnevia.wisedu.plus.model.ResumeBasic;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.job.city.CityFragment;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.plus.utils.RegexUtils;
import com.belnevia.wisedu.plus.widget.ClearEditText;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.widget.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class JbxxFragment extends MvpFragment implements JbxxContract.View, View.OnClickListener {

    /**
     * Request codes for the city screen; onActivityResult uses them to tell whether a reply
     * belongs to the residence field or the household-register field.
     */
    public static final int REQUEST_CITY_JUZU = 16;
    public static final int REQUEST_CITY_HUJI = 17;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_juzu)
    TextView tvJuzu;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.ll_juzu)
    LinearLayout llJuzu;
    @BindView(R.id.tv_huji)
    TextView tvHuji;
    @BindView(R.id.ll_huji)
    LinearLayout llHuji;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_email)
    ClearEditText etEmail;
    @BindView(R.id.tv_zwpj)
    TextView tvZwpj;
    @BindView(R.id.et_zwpj)
    EditText etZwpj;
    @BindView(R.id.tv_write_limit)
    TextView tvWriteLimit;
    /**
     * Created on the first back press with unsaved edits and reused afterwards.
     */
    Dialog confirmDialog;

    LoginUserInfo loginUserInfo;
    TimePickerView pvTime;
    /**
     * City ids come from the city screen or from the loaded resume; these ids, not the displayed
     * texts, go into the saved body.
     */
    String juzuCityId; // 居住地
    String hujiCityId;  // 户籍地

    JbxxPresenter presenter;
    /**
     * Earlier picks, sent back to the city screen as filter_result_list each time that screen is
     * opened.
     */
    ArrayList<Region> juzuRegionList;
    ArrayList<Region> hujiRegionList;

    /**
     * Values from the last load; isEdited compares the form against them and returns false while
     * this is null.
     */
    ResumeBasic mResumeBasic;

    public JbxxFragment() {
    }

    public static JbxxFragment newInstance() {
        return new JbxxFragment();
    }

    @Override
    public void inject() {
        // The same instance is stored in both fields, so code that only knows mBasePresenter
        // reaches this presenter.
        presenter = new JbxxPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_jbxx;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached before initData starts the load, so the texts that showBasics
        // sets later already trigger the watchers.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        // These three values are only a first fill; showBasics overwrites them once a resume
        // loads.
        loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        tvName.setText(loginUserInfo.name);
        tvSex.setText(loginUserInfo.getGenderStr());
        tvBirthday.setText(loginUserInfo.birthday);
    }

    private void initListeners() {
        llBirthday.setOnClickListener(this);
        llJuzu.setOnClickListener(this);
        llHuji.setOnClickListener(this);

        // 是否填写完整监听
        TextWatcher checkSaveEnableTextWatcher = new TextWatcher() {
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
        etPhone.addTextChangedListener(checkSaveEnableTextWatcher);
        etEmail.addTextChangedListener(checkSaveEnableTextWatcher);


        // This watcher also updates the counter; for example, 37 characters show as 37/200.
        etZwpj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSaveEnable();
                tvWriteLimit.setText(String.format(Locale.CHINA, "%d/200", s.length()));
            }
        });

        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without loaded values isEdited is false, so back closes the screen at once;
                // otherwise the dialog's exit button finishes the activity.
                if (isEdited()){
                    if (confirmDialog == null){
                        confirmDialog = DialogUtils.getConfirmDialog(getActivity(), "退出此次填写？", "退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().finish();
                            }
                        });
                    }
                    confirmDialog.show();
                }else {
                    getActivity().finish();
                }
            }
        });
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order: missing fields, then phone format, then email
                // format. Only the first failing rule is reported, and update is sent only when
                // all three pass.
                if (isFillAllData()) {
                    if (!RegexUtils.isMobileSimple(etPhone.getText())){
                        toast("请输入正确手机号");
                    }else if (!RegexUtils.isEmail(etEmail.getText())){
                        toast("请输入正确邮箱地址");
                    }else {
                        presenter.update(getParams());
                    }
                } else {
                    toast("请填写所有必填字段");
                }
            }
        });
    }

    private JsonObject getParams() {
        JsonObject jsonObject = new JsonObject();
        // The body holds sectionId and a basic object that Gson serializes from a ResumeBasic
        // built from the form.
        jsonObject.addProperty("sectionId", "1");
        // Sex text 男 becomes m and any other text becomes f, the reverse of the mapping in
        // showBasics; residence and household send their stored ids rather than the shown names.
        ResumeBasic item = new ResumeBasic(
                tvBirthday.getText().toString(),
                etEmail.getText().toString(),
                tvSex.getText().equals("男") ? "m" : "f",
                hujiCityId,
                tvName.getText().toString(),
                etPhone.getText().toString(),
                juzuCityId,
                etZwpj.getText().toString());
        jsonObject.add("basic", new Gson().toJsonTree(item));
        LogUtils.d(TAG, jsonObject.toString());
        return jsonObject;
    }

    private void initData() {
        presenter.getBasics();
    }

    public void checkSaveEnable() {
        titleBar.setRightActionEnable(isFillAllData());
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first so it does not stay open over the date picker or the city
        // screen.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.ll_birthday:
                showYearMonthDay();
                break;
            case R.id.ll_juzu:
                // max_choose_size of 1 limits the city screen to a single choice; the earlier pick
                // is sent along with it.
                startActivityForResult(ContainerActivity.getIntent(getContext(), CityFragment.class)
                        .putParcelableArrayListExtra("filter_result_list", juzuRegionList)
                        .putExtra("max_choose_size", 1), REQUEST_CITY_JUZU);
                break;
            case R.id.ll_huji:
                startActivityForResult(ContainerActivity.getIntent(getContext(), CityFragment.class)
                        .putParcelableArrayListExtra("filter_result_list", hujiRegionList)
                        .putExtra("max_choose_size", 1), REQUEST_CITY_HUJI);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the fields and the ids unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CITY_JUZU) {
                // Both branches work the same way; this one fills the residence field and the
                // household branch below fills tvHuji.
                String leftCity = data.getStringExtra("filter_result_left");
                juzuCityId = data.getStringExtra("filter_result_ids");
                juzuRegionList = data.getParcelableArrayListExtra("filter_result_list");
                if (juzuRegionList != null && juzuRegionList.size() > 0) {
                    String result = "";
                    for (Region region : juzuRegionList) {
                        result += region.getRegionName() + ",";
                    }
                    // Region names are joined with a trailing comma, which the substring removes.
                    // If the result equals filter_result_left, only the result is shown; otherwise
                    // both are shown. For example, left P with regions X and Y shows P/X,Y, while
                    // a single region P shows just P.
                    result = result.substring(0, result.length() - 1);
                    if (result.equals(leftCity)) {
                        tvJuzu.setText(result);
                    } else {
                        tvJuzu.setText(String.format(Locale.CHINA, "%s/%s", leftCity, result));
                    }
                } else {
                    // An empty or missing list clears the text, which disables save through
                    // checkSaveEnable below.
                    tvJuzu.setText("");
                }
            } else if (requestCode == REQUEST_CITY_HUJI) {
                String leftCity = data.getStringExtra("filter_result_left");
                hujiCityId = data.getStringExtra("filter_result_ids");
                hujiRegionList = data.getParcelableArrayListExtra("filter_result_list");
                if (hujiRegionList != null && hujiRegionList.size() > 0) {
                    String result = "";
                    for (Region region : hujiRegionList) {
                        result += region.getRegionName() + ",";
                    }
                    result = result.substring(0, result.length() - 1);
                    if (result.equals(leftCity)) {
                        tvHuji.setText(result);
                    } else {
                        tvHuji.setText(String.format(Locale.CHINA, "%s/%s", leftCity, result));
                    }
                } else {
                    tvHuji.setText("");
                }
            }
            // Called for either request code because isFillAllData checks the displayed texts.
            checkSaveEnable();
        }
    }


    // 选择出生日期
    private void showYearMonthDay() {
        // The picker is built once and reused, so its start date is worked out only on the first
        // call.
        if (pvTime == null) {
            String defaultDate;
            if (TextUtils.isEmpty(loginUserInfo.birthday)) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // With no saved birthday, the picker starts on June 15 of the year 18 years before
                // the current one.
                defaultDate = (year - 18) + "-06-15";
            } else {
                defaultDate = loginUserInfo.birthday;
            }
            pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                // An unparsable birthday is ignored, and the picker keeps its own start time.
                pvTime.setTime(format.parse(defaultDate));
            } catch (ParseException ignored) {
            }
            pvTime.setCyclic(false);
            pvTime.setCancelable(true);
            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date) {
                    // The same yyyy-MM-dd format parses the start date and writes the pick, so the
                    // shown text can be parsed again.
                    tvBirthday.setText(format.format(date));
                    checkSaveEnable();
                }

            });
        }

        pvTime.show();
    }

    public boolean isFillAllData() {
        // Name and sex are not checked here; they come from the user info or the loaded resume.
        return !TextUtils.isEmpty(tvBirthday.getText())
                && !TextUtils.isEmpty(tvJuzu.getText())
                && !TextUtils.isEmpty(tvHuji.getText())
                && !TextUtils.isEmpty(etPhone.getText())
                && !TextUtils.isEmpty(etEmail.getText())
                && !TextUtils.isEmpty(etZwpj.getText());
    }

    @Override
    public void updateSuccess() {
        // RESULT_OK tells the activity that opened this screen that the resume was saved.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showBasics(ResumeBasic resumeBasic) {
        mResumeBasic = resumeBasic;
        // A null resume leaves the user-info values in place, and because mResumeBasic is then
        // null, isEdited stays false.
        if (resumeBasic != null) {
            tvName.setText(resumeBasic.getName());
            // Only f shows 女; any other gender, including null, shows 男.
            tvSex.setText("f".equals(resumeBasic.getGender()) ? "女" : "男");
            tvBirthday.setText(resumeBasic.getBirthDate());
            tvJuzu.setText(resumeBasic.getResidePlace());
            juzuCityId = resumeBasic.getResideCode();
            tvHuji.setText(resumeBasic.getHouseholdRegister());
            hujiCityId = resumeBasic.getHouseholdCode();
            etPhone.setText(resumeBasic.getPhone());
            etEmail.setText(resumeBasic.getEmail());
            etZwpj.setText(resumeBasic.getSelfAssess());
            // Setting the EditTexts above already runs their watchers; this call covers the plain
            // TextViews, which have none.
            checkSaveEnable();
        }
    }

    public void onBackPressed() {
        // The hardware back key goes through the title bar's back listener, so the unsaved-changes
        // prompt applies there too.
        titleBar.performBackClick();
    }

    public boolean isEdited() {
        // The form counts as edited when loaded values exist and at least one of the eight shown
        // fields differs from them; sex is compared after the same f-to-女 mapping used in
        // showBasics.
        return mResumeBasic != null
                && !(tvName.getText().equals(mResumeBasic.getName())
                && tvSex.getText().equals("f".equals(mResumeBasic.getGender()) ? "女" : "男")
                && tvBirthday.getText().equals(mResumeBasic.getBirthDate())
                && tvJuzu.getText().equals(mResumeBasic.getResidePlace())
                && tvHuji.getText().equals(mResumeBasic.getHouseholdRegister())
                && etPhone.getText().toString().equals(mResumeBasic.getPhone())
                && etEmail.getText().toString().equals(mResumeBasic.getEmail())
                && etZwpj.getText().toString().equals(mResumeBasic.getSelfAssess()))
                ;
    }
}
