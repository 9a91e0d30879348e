/*
 * Centered dialog showing score rules, closed either by a touch outside it or by its close icon.
 * The icon's click handler is an OnLimitDoubleListener whose onLimitDouble override dismisses the
 * dialog.
 */
package com.ixsalio.zzxx.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.own.aliyunplayer.gesture.listener.OnLimitDoubleListener;
import com.ixsalio.zzxx.R;

public class ScordRuleDialog extends BaseDialog {
    private ImageView ivClose;

    public ScordRuleDialog(Context context) {
        super(context);
        init(context, 0);
    }

    private void init(Context context, int theme) {
        contentView(R.layout.dialog_socre_rule);
        dimAmount(0.5f);
        canceledOnTouchOutside(true);
        gravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        initData(context);
    }

    /**
     * The close icon is looked up after contentView, so the lookup finds the view in the rule
     * layout.
     */
    private void initData(Context context) {
        ivClose = findViewById(R.id.iv_dialog_close);
        ivClose.setOnClickListener(new OnLimitDoubleListener() {
            @Override
            public void onLimitDouble(View v) {
                   dismiss();
            }
        });
    }


}
