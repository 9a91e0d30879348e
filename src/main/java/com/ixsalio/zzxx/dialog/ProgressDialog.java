/*
 * Builds a centred loading dialog from its layout at construction and keeps a reference to the
 * text view, so the text can be changed while the dialog is showing.
 */
package com.ixsalio.zzxx.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixsalio.zzxx.R;

/**
 * A loading dialog: a spinner with an optional line of text.
 */
public class ProgressDialog extends BaseDialog {
    private final TextView tvContent;

    public ProgressDialog(Context context) {
        super(context);
        contentView(R.layout.dialog_progress);
        gravity(Gravity.CENTER);
        tvContent = findViewById(R.id.tv_progress_content);
    }

    public void setContent(String content) {
        tvContent.setText(content);
        // Empty or null text hides the line, so the spinner shows alone.
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    /**
     * One flag controls both back-key cancel and outside-touch cancel.
     */
    public void setCancelAble(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }
}
