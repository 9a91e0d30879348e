/*
 * Lets the user change their password. ButterKnife binds three text fields in onCreateView, and
 * text watchers switch the confirm button's background once all three are non-empty. A click on
 * the button runs changePassword, which checks the input locally and then passes the old password,
 * the new password and the cached user id to ChangePasswordPresenter. A separate verification-code
 * flow compares the trimmed first field with a cached mobile and requests a code through
 * SystemManager; on success it posts message 1 to mHandler, which starts a 180-second countdown on
 * the re-get label. onDestroyView and onDestroy cancel that countdown, and onDestroyView also
 * releases the bindings.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.belnevia.wisedu.todayschool.view.contract.contract.ChangePasswordContract;
import com.belnevia.wisedu.todayschool.view.contract.presenter.ChangePasswordPresenter;
import com.ixsalio.http.model.BindedPhoneResult;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import rx.Subscriber;

/**
 * 修改密码
 */
public class ChangePasswordFragment extends MvpFragment implements ChangePasswordContract.View {

    @BindView(R.id.oldPasswordEdit)
    EditText oldPasswordEdit;
    @BindView(R.id.newPasswordEdit)
    EditText newPasswordEdit;
    @BindView(R.id.reNewPasswordEdit)
    EditText reNewPasswordEdit;
    @BindView(R.id.btSend)
    Button btSure;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields are nulled then, which is why the getters at the end check for null.
     */
    Unbinder unbinder;
    /**
     * Read from the cache in onViewCreated, -1 if absent, and sent with each verification-code
     * request.
     */
    private int schId;
    /**
     * Each call to startCountDown stores its new timer here so the lifecycle callbacks can cancel
     * it; null until a code has been sent successfully.
     */
    private CountDownTimer countDownTimer;
    private ChangePasswordPresenter mPresenter;
    private ImageView showPasswordToggle;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_re_get)
    TextView tvReGet;

    /**
     * Created without an explicit Looper, so it delivers on the looper of the thread that
     * constructs the fragment; onSendSuccess posts here so the countdown, which touches views,
     * starts on that thread. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                startCountDown();
            }
            return false;
        }
    });
    /**
     * Set by initBindedPhone only when the server returns a non-null mobile; otherwise it stays an
     * empty string.
     */
    private String bindedPhone = "";

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void inject() {
        mPresenter = new ChangePasswordPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Fetches the account's bound phone on the schedulers from TransformUtils.defaultSchedulers;
     * an error only shows a toast, and a null mobile shows a toast and leaves bindedPhone
     * unchanged.
     */
    private void initBindedPhone() {
        RetrofitManage.getInstance().getBindedPhone()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<BindedPhoneResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(requireContext(), "获取用户绑定手机失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BindedPhoneResult bindedPhoneResult) {
                        String mobile = bindedPhoneResult.getData().getMobile();
                        if (mobile == null) {
                            Toast.makeText(requireContext(), "该账号尚未绑定手机号，请先绑定手机号", Toast.LENGTH_SHORT).show();
                        } else {
                            bindedPhone = mobile;
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initListener needs the three EditText fields bound in onCreateView, and findViews must
        // run before any toggle tap because hidePassword uses showPasswordToggle.
        initListener();
        findViews(view);
        schId = CacheFactory.loadSpCache("school_id", int.class, -1);//指定schId
    }

    private void findViews(View root) {
        // Looked up by hand rather than by ButterKnife, so unbind does not clear it.
        showPasswordToggle = root.findViewById(R.id.changePasswordShowPasswordToggle);
        // Starts masked, matching the initial false of isPasswordShowing.
        hidePassword();
        showPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleShowPassword();
            }
        });
    }

    /**
     * True when newPasswordEdit shows plain text; the toggle's selected state is the inverse, so
     * selected means masked.
     */
    private boolean isPasswordShowing = false;

    /**
     * Only newPasswordEdit changes. Example: on the first tap the flag is false, so the text
     * becomes visible, the toggle is deselected and the flag becomes true.
     */
    private void toggleShowPassword() {
        if (isPasswordShowing) {
            hidePassword();
        } else {
            newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordToggle.setSelected(false);
        }
        isPasswordShowing = !isPasswordShowing;
    }

    private void hidePassword() {
        newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPasswordToggle.setSelected(true);
    }

    /**
     * Each flag records whether the matching field (old, new, repeat) holds text; the button looks
     * active only when all three are true. The flags change the background only, not whether the
     * button can be clicked.
     */
    private boolean is1Focus = false;
    private boolean is2Focus = false;
    private boolean is3Focus = false;

    private void initListener() {
        oldPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                is1Focus = s.length() > 0;
                // Example: with the new and repeat fields filled, typing one character here gives
                // true, true, true and the active background; clearing this field drops it back to
                // normal.
                if (is1Focus && is2Focus && is3Focus) {
                    btSure.setBackground(getResources().getDrawable(R.drawable.bt_login_active));
                } else {
                    btSure.setBackground(getResources().getDrawable(R.drawable.bt_login_normal));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the old-password watcher, driving the second flag.
                is2Focus = s.length() > 0;
                if (is1Focus && is2Focus && is3Focus) {
                    btSure.setBackground(getResources().getDrawable(R.drawable.bt_login_active));
                } else {
                    btSure.setBackground(getResources().getDrawable(R.drawable.bt_login_normal));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        reNewPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule again, driving the third flag.
                is3Focus = s.length() > 0;
                if (is1Focus && is2Focus && is3Focus) {
                    btSure.setBackground(getResources().getDrawable(R.drawable.bt_login_active));
                } else {
                    btSure.setBackground(getResources().getDrawable(R.drawable.bt_login_normal));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Nulls the bound fields and removes their click listeners; after this the getters return
        // empty strings.
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @OnClick(R.id.btSend)
    public void onViewClicked() {
        changePassword();
    }

    @OnClick(R.id.tv_get_code)
    public void onGetCodeClicked() {
        // Uses the mobile cached under "mobile", not bindedPhone; if nothing is cached the tap
        // does nothing and shows no message.
        String bindedMobile = CacheFactory.loadSpCache("mobile", String.class, "");
        if (!TextUtils.isEmpty(bindedMobile)) {
            // getPhoneNumber reads the trimmed text of oldPasswordEdit, so the comparison is
            // against what is typed in that field. The labels swap here and are set again from the
            // result of getVerificationCode.
            if (getPhoneNumber().equalsIgnoreCase(bindedMobile)) {
                tvGetCode.setVisibility(View.GONE);
                tvReGet.setVisibility(View.VISIBLE);
                getVerificationCode();
            } else {
                toast("请输入此账号绑定的手机号码");
            }
        }
    }

    private boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @OnClick(R.id.tv_re_get)
    public void onReGetCodeClicked() {
        getVerificationCode();
    }

    private void getVerificationCode() {
        // SystemManager's boolean result decides the labels: true keeps the re-get label, false
        // restores the get-code label. The countdown starts only later, when onSendSuccess fires;
        // onFailed leaves the labels as they are. The value 3 and schId are passed as they stand.
        if (SystemManager.getInstance().getVerificationCode(getPhoneNumber(), schId, 3, new GetVerificationCodeListener() {
            @Override
            public void onSendSuccess(Response response) {
                Message message = mHandler.obtainMessage(1);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailed(IOException e) {

            }
        })) {
            tvGetCode.setVisibility(View.GONE);
            tvReGet.setVisibility(View.VISIBLE);
        } else {
            tvGetCode.setVisibility(View.VISIBLE);
            tvReGet.setVisibility(View.GONE);
        }
    }

    private void startCountDown() {
        // The re-get label is disabled and greyed for the whole countdown and enabled again in
        // onFinish.
        tvReGet.setClickable(false);
        tvReGet.setTextColor(Color.parseColor("#CCCCCC"));
        // 180000 ms in total with ticks every 1000 ms, about 180 seconds; integer division floors
        // the remainder, so 179500 ms left shows 179S.
        countDownTimer = new CountDownTimer(180000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvReGet.setText("重新获取(" + millisUntilFinished / 1000 + "S)");
            }

            @Override
            public void onFinish() {
                tvReGet.setText("重新获取");
                tvReGet.setTextColor(Color.parseColor("#546FF7"));
                tvReGet.setClickable(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * 修改密码
     */
    private void changePassword() {
        // The checks run in order and stop at the first failure with a toast; the old password is
        // only checked for emptiness and is not trimmed.
        String oldPassword = oldPasswordEdit.getText().toString();
        if (oldPassword.length() == 0) {
            toast("请输入旧密码");
            return;
        }

        String newPassword = newPasswordEdit.getText().toString();
        String reNewPassword = reNewPasswordEdit.getText().toString();
        // Checked before equality and the pattern so a space gets its own message, though the
        // pattern also rejects whitespace. Example: "abc 12345" in both fields stops here.
        if (containSpace(newPassword) || containSpace(reNewPassword)) {
            toast("密码不能包含空格");
            return;
        }
        if (!newPassword.equals(reNewPassword)) {
            toast("两次密码不同");
            return;
        }

        // Only newPassword is tested, since by now it equals reNewPassword.
        if (!pattern(newPassword)) {
            toast("密码为8-20位，数字、字母和特殊字符至少两种");
            return;
        }

        // A null or empty cached user id means no request is sent.
        String userId = CacheFactory.loadSpCache("user_id", String.class, null);
        if (!TextUtils.isEmpty(userId))
            mPresenter.changePassword(oldPassword, newPassword, userId);
        else toast("当前用户信息为空，请重新登录修改");
    }


    private boolean pattern(String password) {
        String pattern = "(?!^[0-9]+$)(?!^[A-Za-z]+$)(?!^[^A-Za-z0-9]+$)^[^\\s\\u4e00-\\u9fa5]{8,20}$";
        return Pattern.matches(pattern, password);
    }

    private boolean containSpace(CharSequence input) {
        // find() is true if any whitespace character appears anywhere, including at either end.
        Matcher matcher = Pattern.compile("\\s+").matcher(input);
        return matcher.find();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Returns the trimmed text of oldPasswordEdit, or an empty string once the bindings are
     * cleared.
     */
    private String getPhoneNumber() {
        if (oldPasswordEdit != null) {
            return oldPasswordEdit.getText().toString().trim();
        }
        return "";
    }

    /**
     * Trimmed text of newPasswordEdit, or empty after unbind.
     */
    private String getPassword() {
        if (newPasswordEdit != null) {
            return newPasswordEdit.getText().toString().trim();
        }
        return "";
    }

    /**
     * Trimmed text of reNewPasswordEdit, or empty after unbind.
     */
    private String getCode() {
        if (reNewPasswordEdit != null) {
            return reNewPasswordEdit.getText().toString().trim();
        }
        return "";
    }
}
