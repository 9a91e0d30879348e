/*
 * Shows a dialog with the DialogStyle theme whose content is inflated in onCreate. The close
 * view's click dismisses it, so that id must exist in the layout, or findViewById returns null and
 * setting the listener throws.
 */
package com.belnevia.wisedu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.R;

/**
 * The copyright notice of the teacher's course list, closed by its button.
 */
public class CopyDetailDialog extends Dialog {

    public CopyDetailDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copy_detail_dialog_layout);
        findViewById(R.id.tv_copy_detail_close).setOnClickListener(v -> dismiss());
    }
}
