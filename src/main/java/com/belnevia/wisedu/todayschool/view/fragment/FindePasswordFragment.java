/*
 * Drives a password-reset screen: the user enters a phone number, requests a verification code,
 * then submits a new password together with that code. Three text watchers share three flags and
 * keep the submit button enabled only while all three fields are non-empty. A checkbox toggles
 * whether the password is shown. Tapping the code link checks the phone number and asks
 * SystemManager to send a code; on success it posts a message to mHandler, which starts a
 * countdown on tvGetVerification. Submitting runs local checks in a fixed order and then hands the
 * trimmed values and the cached school id to FindPasswordPresenter.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.listener.GetVerificationCodeListener;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.todayschool.view.contract.contract.FindPasswordContract;
import com.belnevia.wisedu.todayschool.view.contract.presenter.FindPasswordPresenter;
import com.belnevia.wisedu.utils.CountDownUtil;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

public class FindePasswordFragment extends MvpFragment implements FindPasswordContract.View {
    @BindView(R.id.etCurrentPhoneNameNumber)
    EditText etCurrentPhoneNumber;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.etSureVerificationCode)
    EditText etSureVerificationCode;
    @BindView(R.id.btn_send)
    Button btSure;
    @BindView(R.id.tv_get_verification)
    TextView tvGetVerification;
    @BindView(R.id.check_can_show_password)
    CheckBox checkCanShowPassword;
    @BindView(R.id.btn_back)
    Button btnBack;
    private CountDownUtil countDownUtil;
    private FindPasswordPresenter mPresenter;
    private int schId; //学校id
    Unbinder unbinder;

    public static FindePasswordFragment newInstance() {
        return new FindePasswordFragment();
    }

    @Override
    public void inject() {
        // changePassword dereferences mPresenter, so this must run before the submit button can be
        // tapped; the presenter gets this fragment as its view.
        mPresenter = new FindPasswordPresenter(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens here, after the base class inflates the layout, so every @BindView field
        // is set before onViewCreated attaches listeners to them; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_password;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        // Defaults to -1 when no school has been cached; changePassword treats -1 as a missing
        // school and stops before calling the presenter.
        schId = CacheFactory.loadSpCache("school_id", int.class, -1);
    }

    /**
     * One flag per field, each true while that field's raw text is non-empty. Spaces count, so a
     * field holding only spaces still enables the button, but changePassword trims the text and
     * then rejects it as empty.
     */
    private boolean is1Focus = false;
    private boolean is2Focus = false;
    private boolean is3Focus = false;
    private void initListener(){
        etCurrentPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher updates only its own flag and then recomputes the button from all
                // three, so the button follows the latest edit to any field; e.g. clearing the
                // phone field disables it even if the other two are filled.
                is1Focus = s.length() > 0;
                if (is1Focus && is2Focus && is3Focus) {
                    btSure.setEnabled(true);
                    btSure.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_select));
                } else {
                    btSure.setEnabled(false);
                    btSure.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_unselect));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                is2Focus = s.length() >0;
                if (is1Focus && is2Focus && is3Focus){
                    btSure.setEnabled(true);
                    btSure.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_select));
                }else {
                    btSure.setEnabled(false);
                    btSure.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_unselect));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end after every edit, including edits made in the middle
                // of the password.
                etNewPassword.setSelection(s.length());
            }
        });

        etSureVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                is3Focus = s.length() > 0;
                if (is1Focus && is2Focus && is3Focus) {
                    btSure.setEnabled(true);
                    btSure.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_select));
                } else {
                    btSure.setEnabled(false);
                    btSure.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_unselect));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        checkCanShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // HideReturnsTransformationMethod shows the characters as typed and
                // PasswordTransformationMethod masks them; only etNewPassword is affected.
                if (isChecked){
                    //若勾选复选框，设置输入框明文显示
                    etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    //如果没有勾选，设置输入框为密码显示
                    etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // countDownUtil is only created after a code has been sent, so it may still be null here;
        // cancelling before unbind stops the timer, which was given tvGetVerification, before that
        // field is cleared.
        if (null != countDownUtil) {
            countDownUtil.cancel();
        }
        unbinder.unbind();
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the fragment, so
     * whatever thread delivers onSendSuccess, the countdown is created and started on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1){

                // Runs for 60500 ms with a 1000 ms interval and is given tvGetVerification.
                countDownUtil = new CountDownUtil(60500,1000, tvGetVerification);
                countDownUtil.start();
            }
            // Returning false lets Handler.handleMessage run as well; messages with any other what
            // value are ignored.
            return false;
        }
    });

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        changePassword();
    }

    @OnClick(R.id.btn_back)
    public void onBack(){
        getActivity().finish();
    }

    @OnClick(R.id.tv_get_verification)
    public void getCode(){
        // A code is requested only for a number that passes isMobileNO; otherwise a toast is shown
        // and nothing is sent.
        boolean isMobileNumber = isMobileNO(getPhoneNumber());
        if (isMobileNumber){
            getVerificationCode();
        }else {
            toast("请输入正确的手机号");
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // Passes the trimmed phone number, the cached school id and the fixed code type 3. The id
        // may still be -1 here, because only changePassword checks it.
        SystemManager.getInstance().getVerificationCode(getPhoneNumber(),
                schId,
                3,  //验证码类型
                new GetVerificationCodeListener() {
            @Override
            public void onSendSuccess(Response response) {
                // The message carries only what = 1, which is the one case mHandler acts on.
                Message message = mHandler.obtainMessage(1);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailed(IOException e) {

            }
        });
    }

    /**
     * Checks run in this order, and the first failure shows its warning and returns, so one tap
     * shows at most one message. For example, phone "13812345678", password "abc 1234" and code
     * "1234" pass the empty checks and stop at the whitespace check. The phone is only checked for
     * being non-empty here, not with isMobileNO.
     */
    private void changePassword(){
        String phoneNum = getPhoneNumber();
        String newPwd = getNewPassword();
        String code = code();
        if (phoneNum.length() == 0 ){
            alertWarn("请输入手机号码");
            return;
        }
        if (newPwd.length() == 0 ){
            alertWarn("请输入新密码");
            return;
        }
        if (code.length() ==0){
            alertWarn("请输入验证码");
            return;
        }
        // Whitespace is tested before pattern, which would also reject it, so a password with
        // inner spaces gets this specific message rather than the general format warning; leading
        // and trailing spaces were already trimmed.
        if (containSpace(newPwd) && containSpace(newPwd)) {
            alertWarn("密码不能包含空格");
            return;
        }
        if (!pattern(newPwd)) {
            alertWarn("密码为8-20位,数字、字母和特殊字符至少两种");
            return;
        }
        // The school id is read only once, in onViewCreated, so -1 here means none was cached when
        // the view was created.
        if (schId == -1) {
            alertWarn("获取学校信息失败，请重新选择学校");
            return;
        }
        // The presenter receives phone, code, password and school in that order, which differs
        // from the order in which the values are gathered above.
        mPresenter.changePassword(phoneNum,code,newPwd,schId);
    }


    /**
     * 验证手机号
     */
    private boolean isMobileNO(String phoneNumber) {

        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        } else {
            // Accepts exactly 11 characters: a three-character prefix from the listed groups
            // followed by eight digits. For example, "13812345678" passes (prefix 138, then
            // 12345678), while "12812345678" fails because no group starts with 12.
            String regex = "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
            return phoneNumber.matches(regex);
        }

    }

    private boolean pattern(String str) {

        // The lookaheads reject all-digit, all-letter and all-other strings. The body allows 8–20
        // characters with no whitespace and nothing in U+4E00–U+9FA5. "abcd1234" passes;
        // "12345678" and "abcdefgh" fail.
        String regex = "(?!^[0-9]+$)(?!^[A-Za-z]+$)(?!^[^A-Za-z0-9]+$)^[^\\s\\u4e00-\\u9fa5]{8,20}$";
        // Pattern.matches compiles the expression on every call and requires the whole string to
        // match.
        return Pattern.matches(regex, str);
    }

    private boolean containSpace(CharSequence input) {
        // find succeeds on the first whitespace character anywhere, so "ab cd" returns true and ""
        // returns false.
        Pattern p = Pattern.compile("\\s+");
        Matcher m = p.matcher(input);
        return m.find();
    }

    /**
     * Returns "" when the field is null, which is the case after unbind clears it, and otherwise
     * the trimmed text; getNewPassword and code follow the same rule.
     */
    private String getPhoneNumber() {
        String username = "";
        if (etCurrentPhoneNumber != null) {
            username = etCurrentPhoneNumber.getText().toString().trim();
        }
        return username;
    }
    private String getNewPassword() {
        String password = "";

        if (etNewPassword != null) {
            password = etNewPassword.getText().toString().trim();
        }
        return password;
    }
    private String code(){
        String code = "";
        if (etSureVerificationCode != null){
            code = etSureVerificationCode.getText().toString().trim();
        }
        return code;
    }
}
