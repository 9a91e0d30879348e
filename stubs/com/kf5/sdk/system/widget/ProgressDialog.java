// Stand-in for the KF5 support SDK's loading dialog (com.kf5.sdk.system.widget.ProgressDialog): a spinner and a text.
package com.kf5.sdk.system.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialog extends Dialog {
    private final TextView content;

    public ProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new ProgressBar(context));
        content = new TextView(context);
        layout.addView(content);
        setContentView(layout);
    }

    public void setCancelAble(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public void setContent(String text) {
        content.setText(text);
    }
}
