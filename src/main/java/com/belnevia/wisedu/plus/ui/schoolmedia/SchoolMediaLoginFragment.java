/*
 * Shows a login form with account and password fields, a delete icon for each field and a login
 * button. Each field's text watcher shows its delete icon only while the field holds text. A
 * delete icon empties its field, and the login button passes both strings to the presenter created
 * in inject() and then hides the keyboard. Every click also goes through a static join point that
 * is built once when the class loads and handed to the click aspect after the click is handled,
 * even if handling throws.
 */
package com.belnevia.wisedu.plus.ui.schoolmedia;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 校园号登录
 */
public class SchoolMediaLoginFragment extends MvpFragment implements SchoolMediaLoginContract.View
        , View.OnClickListener {
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_delete_account)
    ImageView ivDeleteAccount;
    @BindView(R.id.iv_delete_password)
    ImageView ivDeletePassword;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;

    SchoolMediaLoginPresenter presenter;

    public static SchoolMediaLoginFragment newInstance() {
        return new SchoolMediaLoginFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.school_meida_login;
    }

    /**
     * Keeps one presenter in two places: the typed field that onClick calls login on, and the
     * inherited mBasePresenter.
     */
    @Override
    public void inject() {
        presenter = new SchoolMediaLoginPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initListeners();

    }

    /**
     * Runs from onViewCreated after the base call. This fragment is the single click listener for
     * the two delete icons and the login button, and onClick tells them apart by view id.
     */
    private void initListeners() {
        ivDeleteAccount.setOnClickListener(this);
        ivDeletePassword.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the icon's space, so the row does not shift when it toggles.
                // Deleting the last character hides the icon, and typing the first one shows it
                // again.
                ivDeleteAccount.setVisibility(!TextUtils.isEmpty(s) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the account field, applied to the password's delete icon.
                ivDeletePassword.setVisibility(!TextUtils.isEmpty(s) ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Static join point for onClick's execution. ajc$preClinit fills it in once when the class
     * loads, and every click reuses it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Describes onClick as a public (modifier "1") method in this class that takes one View
        // named v and returns void.
        Factory factory = new Factory("SchoolMediaLoginFragment.java", SchoolMediaLoginFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.belnevia.wisedu.plus.ui.schoolmedia.SchoolMediaLoginFragment", "android.view.View", "v", "", "void"), 99);
    }

    @Override
    public void onClick(View v) {
        try {
            // Each click builds a fresh join point carrying this fragment and the clicked view.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                // Any id other than the three registered views falls through with no action, but
                // the click is still reported in finally.
                switch (v.getId()) {
                    case R.id.iv_delete_account:
                        etAccount.setText("");
                        break;
                    case R.id.iv_delete_password:
                        etPassword.setText("");
                        break;
                    case R.id.tv_login:
                        // The text is sent untrimmed, and the presenter does the empty checks. The
                        // keyboard is hidden whether or not validation passes.
                        presenter.login(etAccount.getText().toString(), etPassword.getText().toString());
                        hideKeyboard();
                        break;
                }
            } finally {
                // Placed in finally so the click is reported to the aspect even when the handling
                // above throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable throwable) {
            // rethrow$ throws the original throwable itself, checked or not, so it reaches the
            // caller without being wrapped.
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so no ClassCastException occurs and a
        // checked exception escapes without a throws clause.
        throw (T) thrown;
    }
}
