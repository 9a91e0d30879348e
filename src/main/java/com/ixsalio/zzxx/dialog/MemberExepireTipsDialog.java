/*
 * Centered notice dialog whose single button only dismisses it, and a touch outside also closes
 * it. Both constructors run the same init, and the second passes its theme to BaseDialog.
 */
package com.ixsalio.zzxx.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.ixsalio.zzxx.R;

public class MemberExepireTipsDialog extends BaseDialog {
    public MemberExepireTipsDialog(Context context) {
        super(context);
        init(context, 0);
    }

    public MemberExepireTipsDialog(Context context, int theme) {
        super(context, theme);
        init(context, 0);
    }


    private void init(Context context, int theme) {
        contentView(R.layout.dialog_member_expired_tip);
        dimAmount(0.5f);
        canceledOnTouchOutside(true);
        gravity(Gravity.CENTER);
        initData(context);
    }

    /**
     * The button reports nothing to the caller; it only closes the dialog.
     */
    private void initData(Context context) {
        Button btnGotoLogin = findViewById(R.id.btn_sure);
        btnGotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
