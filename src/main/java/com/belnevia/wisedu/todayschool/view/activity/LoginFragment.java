/*
 * Runs a login screen in one of two modes, picked by the "login_type" argument: "verification"
 * (phone number plus a texted code) or "password" (account name plus password). initData reads the
 * arguments, wires the input listeners, then sets visibility and hints for the mode and refills
 * any remembered credentials. Text watchers format the phone number as 3-4-4 and enable the login
 * button only when both fields hold text. Login and code requests go through SystemManager. Their
 * listeners either open a fresh HomeActivity or post a message to mHandler for the countdown or
 * the error toast.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kf5.sdk.system.utils.ToastUtil;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.listener.GetVerificationCodeListener;
import com.belnevia.wisedu.listener.LoginListener;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.view.contract.contract.LoginFragmentContract;
import com.belnevia.wisedu.todayschool.view.contract.presenter.LoginFragmentPresenter;
import com.belnevia.wisedu.todayschool.view.fragment.FindePasswordFragment;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.utils.CountDownUtil;
import com.ixsalio.http.base.BaseMvpFragment;
import com.ixsalio.http.constants.Constants;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.io.IOException;

import okhttp3.Response;

import zzxx.db.bean.CheckedSchool;
import zzxx.db.dao.CheckIdSchoolDao;

public class LoginFragment extends BaseMvpFragment<LoginFragmentPresenter> implements LoginFragmentContract.View, View.OnClickListener {
    private Activity activity;
    private EditText edPhoneNumber;
    private ImageButton btnDelete;
    private EditText edPassword;
    private TextView tvLosePassword, tvGetVerification;

    private Button btnLogin;

    private CheckBox checkCanShowPassword;

    private CheckBox checkRememberPassword;

    private RelativeLayout rlPasswordView;
    private RelativeLayout shengLogin;
    private LinearLayout shengClick;

    private CountDownUtil countDownUtil;

    /**
     * Index 0 is the verification-code mode and index 1 the password mode. Every mode check
     * compares mcurrent against one of these two entries.
     */
    private String[] stringTypes = {"verification", "password"};
    /**
     * The text watchers dereference this field, so it must be set before any text change. initData
     * guarantees that by reading it before calling initListener.
     */
    private String mcurrent;

    /**
     * Each flag records whether its field is non-empty. The login button is enabled only while
     * both are true.
     */
    private boolean isUserNameInput;
    private boolean isPasswordInput;
    /**
     * Whether credentials are saved after a successful password login. The remember checkbox sets
     * it, and so does a stored record found in checkRemember.
     */
    private boolean isRemember;
    private int school_Id;
    /**
     * A Handler built from a callback uses the looper of the thread that creates the fragment, so
     * the views are touched on that thread whichever thread delivers the listener results. Message
     * 1 starts the resend countdown; message 2 shows the wrong-credentials toast.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // 1000 * 60 * 2 = 120000 ms in total, ticking every 1000 ms on the get-code
                    // text. Each success creates a new countdown, and onDestroy cancels only the
                    // most recent one.
                    countDownUtil = new CountDownUtil(1000 * 60 * 2,1000,tvGetVerification);
                    countDownUtil.start();
                    break;
                case 2:
                    ToastUtil.showToast(getContext(), "账号已过期或用户名密码不正确");
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    protected LoginFragmentPresenter createPresenter() {
        return new LoginFragmentPresenter();
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor, so mode and
     * school must come from the arguments bundle rather than from fields.
     */
    public LoginFragment() {

    }

    public LoginFragment(Activity activity, String plateType, int schoolId) {
        this.activity = activity;

        // Values placed in the arguments survive re-creation; initData reads them back with the
        // same keys.
        Bundle bundle = new Bundle();
        bundle.putString("login_type", plateType);
        bundle.putInt("school_Id", schoolId);
        setArguments(bundle);
    }


    public static LoginFragment getInstance(Activity activity, String plateType, int schoolId) {
        return new LoginFragment(activity, plateType, schoolId);
    }

    @Override
    protected void initView(View view) {
        // Clears the is_sheng flag each time the view is built. The login button clears it again
        // before logging in.
        CacheFactory.refresSpCache("is_sheng", boolean.class, false);
        edPhoneNumber = view.findViewById(R.id.ed_userPhoneNumber);
        btnDelete = view.findViewById(R.id.btn_delete);
        edPassword = view.findViewById(R.id.ed_userPassword);
        rlPasswordView = view.findViewById(R.id.rl_password_login);
        checkCanShowPassword = view.findViewById(R.id.check_can_show_password);
        checkRememberPassword = view.findViewById(R.id.check_remember);
        tvLosePassword = view.findViewById(R.id.tv_lose_password);
        shengClick = view.findViewById(R.id.sheng_click);
        shengLogin = view.findViewById(R.id.sheng_login);
        shengClick.setOnClickListener(this);
        tvLosePassword.setOnClickListener(this);
        tvGetVerification = view.findViewById(R.id.tv_get_verification);
        tvGetVerification.setOnClickListener(this);
        btnLogin = view.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);

        //根据 is_school 和 is_ning 决定是否显示 sheng 登录入口
        Boolean isSchool= CacheFactory.loadSpCache("is_school",boolean.class,true);
        Boolean isNing= CacheFactory.loadSpCache("is_ning",boolean.class,true);
        // Both flags default to true when never stored, so the entry is shown unless one of them
        // was saved as false.
        if(isSchool&&isNing) {
            shengLogin.setVisibility(View.VISIBLE);
        } else {
            shengLogin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Falls back to the verification mode and school id 0 when the keys are absent.
        mcurrent = arguments.getString("login_type", "verification");
        school_Id = arguments.getInt("school_Id", 0);
        // The listeners must exist before getData runs. Otherwise the text that checkRemember
        // fills in would not update isUserNameInput and isPasswordInput, and the login button
        // would stay disabled.
        initListener();
        getData(mcurrent);
    }


    private void getData(String mcurrent) {
        setViewChange(mcurrent);
        setEdHintMessage(mcurrent);
        checkRemember();
    }

    private void checkRemember() {
        // Only the password mode can restore saved credentials.
        if (mcurrent.equals(stringTypes[1])) {
            CheckedSchool checkedMode = CheckIdSchoolDao.getInstance().getCheckedSchool(school_Id);
            // setChecked(true) below also fires the remember listener, which sets isRemember again
            // to the same value.
            if (checkedMode != null && checkedMode.isRemember()) {
                isRemember = checkedMode.isRemember();
                edPhoneNumber.setText(checkedMode.getUserName());
                // Places the cursor after the restored text. The password field gets the same
                // treatment.
                edPhoneNumber.setSelection(edPhoneNumber.getText().length());
                edPassword.setText(checkedMode.getUserPassword());
                edPassword.setSelection(edPassword.getText().length());
                checkRememberPassword.setChecked(true);
            }
        }
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                CacheFactory.refresSpCache("is_sheng", boolean.class, false);
                goToLogin();
                break;
            case R.id.tv_get_verification:
                getVerification();
                break;
            case R.id.tv_lose_password:
                losePassword();
                break;
            case R.id.sheng_click:
                // If no id is stored, string concatenation writes the text null into the query.
                String deviceId = SPCacheUtil.getString(Constants.SP.ANDROID_id, null);
                String loginUrl = "http://open.ahjygl.gov.cn/sso-oauth/client/login?deviceId="+deviceId+"&themeType=1";
                Goto.gotoAppServiceTwo(mContext,loginUrl);
                break;
        }
    }

    //登录流程
    private void goToLogin() {
        // An empty mode does nothing on click.
        if (!TextUtils.isEmpty(mcurrent)) {
            if (mcurrent.equals(stringTypes[0])) {
                //走登录逻辑 校验空
                if (TextUtils.isEmpty(getPhoneNumber())) {
                    ToastUtil.showToast(getContext(), "请先输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(getCode())) {
                    ToastUtil.showToast(getContext(), "请先输入验证码");
                    return;
                }

                // getPhoneNumber strips the spaces the formatter inserted, so the number is sent
                // as bare digits.
                SystemManager.getInstance().verificationLogin(getPhoneNumber(),
                        getCode(), school_Id, new LoginListener() {
                            @Override
                            public void loginSuccess() {
                                updatePhoneType();
                                CacheFactory.refresSpCache("is_login", boolean.class, true);
                                // Finishes any live home screen first so that only the one started
                                // below remains.
                                if (HomeActivity.mInstance != null && !HomeActivity.mInstance.isFinishing()) {
                                    HomeActivity.mInstance.finish();
                                }
                                Intent intent = new Intent(getContext(), HomeActivity.class);
                                // NEW_TASK with CLEAR_TASK empties the task's back stack, so Back
                                // from the home screen does not return to this login screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void onLoginFailed(IOException e) {

                            }
                        });

            } else if (mcurrent.equals(stringTypes[1])) {
                //账号登录
                final String loginName = edPhoneNumber.getText().toString().trim();
                final String password = edPassword.getText().toString().trim();
                // Defaults to true when the flag was never stored, matching initView.
                Boolean isSchool= CacheFactory.loadSpCache("is_school",boolean.class,true);
                SystemManager.getInstance().login(loginName, password, school_Id,isSchool, new LoginListener() {
                    @Override
                    public void loginSuccess() {
                        updatePhoneType();
                        // A checked remember box saves the name and password for this school. An
                        // unchecked one deletes any earlier record, so unticking the box forgets
                        // the credentials after the next successful login.
                        if (isRemember) {
                            CheckIdSchoolDao.getInstance().addCheckedSchool(school_Id, loginName, password, isRemember);
                        } else {
                            CheckIdSchoolDao.getInstance().deleteData(school_Id);
                        }
                        CacheFactory.refresSpCache("is_login", boolean.class, true);
                        ToastUtil.showToast(getContext(), "登录成功");
                        if (HomeActivity.mInstance != null && !HomeActivity.mInstance.isFinishing())
                            HomeActivity.mInstance.finish();
                        Intent intent = new Intent(getContext(), HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }

                    @Override
                    public void onLoginFailed(IOException e) {
                        //提示账号或密码错误
                        Message msg = mHandler.obtainMessage(2);
                        mHandler.sendMessage(msg);
                        if (e != null) {
                            Log.d("LF999263", String.valueOf(e.getMessage()));
                        }
                    }
                });
            }
        }
    }


    private void updatePhoneType() {
        // Fire-and-forget request: both the result and any error are discarded, and login
        // continues regardless.
        RetrofitManage.getInstance().updatePlatformByPrimaryKey(1).compose(TransformUtils.defaultSchedulers()).subscribe(result -> { }, error -> { });
    }


    private void getVerification() {
        // Sends the space-free number. Only a successful send posts message 1, which starts the
        // two-minute countdown.
        SystemManager.getInstance().getVerificationCode(getPhoneNumber(), school_Id, 1, new GetVerificationCodeListener() {
            @Override
            public void onSendSuccess(Response response) {
                Message msg = mHandler.obtainMessage(1);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailed(IOException e) {
            }
        });
    }


    private void losePassword() {
        startActivity(ContainerActivity.getIntent(getContext(), FindePasswordFragment.class));
    }

    public void setPasswordViewIsShow(boolean canShow) {
        // Both setters check for null because they may be called before initView has found the
        // views.
        if (checkCanShowPassword != null)
            checkCanShowPassword.setVisibility(canShow ? View.VISIBLE : View.GONE);
        if (rlPasswordView != null)
            rlPasswordView.setVisibility(canShow ? View.VISIBLE : View.GONE);
    }

    public void setVerificationViewIsShow(boolean canShow) {
        if (tvGetVerification != null)
            tvGetVerification.setVisibility(canShow ? View.VISIBLE : View.GONE);
    }


    /**
     * Configures hint, input type and width per mode. An empty or unknown mode leaves the fields
     * as they are.
     */
    public void setEdHintMessage(String mcurrent) {
        if (TextUtils.isEmpty(mcurrent)) return;
        if (mcurrent.equalsIgnoreCase(stringTypes[0])) {
            if (edPhoneNumber != null) {
                if (!TextUtils.isEmpty(getPhoneNumber())) {
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    btnDelete.setVisibility(View.GONE);
                }
                edPhoneNumber.setHint("请输入手机号");
                // 13 fits an eleven-digit number plus its two inserted spaces; 19 allows longer
                // account names.
                edPhoneNumber.setMaxEms(13);
                edPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            if (edPassword != null) {
                edPassword.setHint("请输入验证码");
                // The verification code is shown as plain text instead of being masked.
                edPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (mcurrent.equalsIgnoreCase(stringTypes[1])) {
            if (edPhoneNumber != null) {
                edPhoneNumber.setMaxEms(19);
                btnDelete.setVisibility(View.GONE);
                edPhoneNumber.setHint("请输入账号/手机号/工号");
                edPhoneNumber.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            if (edPassword != null) {
                edPassword.setHint("请输入密码");
            }
        }
    }

    public void setViewChange(String mcurrent) {
        // Mode matching here is case-insensitive, but checkRemember and goToLogin use exact
        // equals, so a differently cased mode would show views without the matching login path.
        if (TextUtils.isEmpty(mcurrent)) return;
        if (mcurrent.equalsIgnoreCase(stringTypes[0])) {
            setVerificationViewIsShow(true);
            setPasswordViewIsShow(false);
        } else if (mcurrent.equalsIgnoreCase(stringTypes[1])) {
            setPasswordViewIsShow(true);
            setVerificationViewIsShow(false);
        }
    }


    @Override
    public void onDestroy() {
        // Stops the countdown so it no longer ticks on a view that is being torn down.
        if (countDownUtil!=null)
            countDownUtil.cancel();
        super.onDestroy();
    }

    private void initListener() {
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edPhoneNumber.setText("");
                btnDelete.setVisibility(View.GONE);
            }
        });


        edPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty text hides the delete button, but only in verification mode, and skips
                // formatting.
                if (charSequence == null || charSequence.length() == 0) {
                    if (mcurrent.equalsIgnoreCase(stringTypes[0])) {
                        btnDelete.setVisibility(View.GONE);
                    }
                    return;
                }

                if (charSequence != null && charSequence.length() > 0) {
                    if (mcurrent.equalsIgnoreCase(stringTypes[0])) {
                        btnDelete.setVisibility(View.VISIBLE);
                    } else {
                        btnDelete.setVisibility(View.GONE);
                    }
                }

                // Account names in password mode are not reformatted.
                if (mcurrent.equalsIgnoreCase(stringTypes[1])) return;

                // 手机号按 3-4-4 格式插入空格
                StringBuilder sb = new StringBuilder();
                // Spaces are dropped except at positions 3 and 8, and one is inserted before the
                // fourth and ninth kept characters. Typing a fourth digit into "138" gives "1381",
                // which becomes "138 1"; a full number reads "138 1234 5678".
                for (int i = 0; i < charSequence.length(); i++) {
                    if (i != 3 && i != 8 && charSequence.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(charSequence.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }

                // setText re-enters this watcher. The second pass produces identical text, so this
                // equality check ends the recursion.
                if (!sb.toString().equals(charSequence.toString())) {
                    // Moves the cursor past an inserted space or back over a removed one. Deleting
                    // the space in "138 1234" gives "1381234" with start 3 and before 1. The
                    // rebuilt "138 1234" has a space at index 3, so index goes from 4 down to 3.
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    edPhoneNumber.setText(sb.toString());
                    edPhoneNumber.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Caps length by removing the last character when it reaches 19 in password mode,
                // or 14 in verification mode. That leaves at most 18 or 13 characters, the latter
                // being a formatted phone number.
                if (!mcurrent.equalsIgnoreCase(stringTypes[0])) {
                    if (editable.length() == 19) {
                        edPhoneNumber.getText().delete(editable.length() - 1, editable.length());
                    }
                } else {
                    if (editable.length() == 14) {
                        edPhoneNumber.getText().delete(editable.length() - 1, editable.length());
                    }
                }
                // A non-empty name enables the button only if the password field already has text.
                // An empty name always disables it.
                if (editable.length() > 0) {
                    isUserNameInput = true;
                    if (isPasswordInput) {
                        btnLogin.setEnabled(true);
                        btnLogin.setBackground(getContext().getResources().getDrawable(R.drawable.shape_login_btn_select));
                    }
                } else {
                    isUserNameInput = false;
                    btnLogin.setEnabled(false);
                    btnLogin.setBackground(getContext().getResources().getDrawable(R.drawable.shape_login_btn_unselect));
                }
            }
        });


        edPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the name watcher, so the button's state depends on whichever field
                // changed last, checked against both flags.
                isPasswordInput = editable.length() > 0;
                if (isPasswordInput && isUserNameInput) {
                    btnLogin.setEnabled(true);
                    btnLogin.setBackground(getContext().getResources().getDrawable(R.drawable.shape_login_btn_select));
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackground(getContext().getResources().getDrawable(R.drawable.shape_login_btn_unselect));
                }
            }
        });


        checkCanShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the password as plain text, unchecked masks it. Either way the
                // cursor moves to the end, because changing the transformation method can reset
                // it.
                if (b) {
                    edPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edPassword.setSelection(edPassword.getText().length());
                } else {
                    edPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edPassword.setSelection(edPassword.getText().length());
                }
            }
        });

        checkRememberPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRemember = isChecked;
            }
        });
    }


    /**
     * Removes the spaces the formatter inserted and returns an empty string when the view does not
     * exist yet.
     */
    private String getPhoneNumber() {
        if (edPhoneNumber != null) {
            String phoneNumber = edPhoneNumber.getText().toString().trim();
            StringBuilder sb = new StringBuilder(phoneNumber);
            for (int i = 0; i < sb.length(); i++) {
                if (sb.charAt(i) == ' ') {
                    sb.deleteCharAt(i);
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    private String getCode() {
        if (edPassword != null) {
            // Trimmed, so a code made only of spaces counts as empty in goToLogin's check.
            String verificationCode = edPassword.getText().toString().trim();
            return verificationCode;
        } else {
            return "";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment;
    }
}
