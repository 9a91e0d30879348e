/*
 * Centered login prompt with a single button that reports a login request through onLoginDialog,
 * if one is set, and then closes. Touching outside does not close it, and both constructors run
 * the same init; the second also hands its theme to BaseDialog.
 */
package com.ixsalio.zzxx.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.ixsalio.zzxx.R;

public class LoginTipsDialog extends BaseDialog {

    private Button btnGotoLogin;

    public LoginTipsDialog(Context context) {
        super(context);
        init(context, 0);
    }

    public LoginTipsDialog(Context context, int theme) {
        super(context, theme);
        init(context, theme);
    }


    private void init(Context context, int theme) {
        contentView(R.layout.dialog_login_tips);
        dimAmount(0.5f);
        canceledOnTouchOutside(false);
        gravity(Gravity.CENTER);
        initData(context);
    }

    /**
     * The listener is read when the button is clicked, and dismiss runs whether or not a listener
     * is set.
     */
    private void initData(Context context) {
        btnGotoLogin = findViewById(R.id.btn_go_to_login);
        btnGotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLoginDialog != null) onLoginDialog.onLogin();
                dismiss();
            }
        });
    }

    /**
     * Implemented by the caller to react when the user chooses to log in.
     */
    public interface onLoginDialog {
        void onLogin();
    }

    private onLoginDialog onLoginDialog;

    public void setOnLoginDialog(onLoginDialog onLoginDialog) {
        this.onLoginDialog = onLoginDialog;
    }
}
