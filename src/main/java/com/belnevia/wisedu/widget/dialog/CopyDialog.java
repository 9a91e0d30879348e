/*
 * A themed dialog that shows a single message in the copy_dialog_layout. The two constructors
 * differ in style resource, and the second also stores type.
 */
package com.belnevia.wisedu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.R;

public class CopyDialog extends Dialog {
    String msg;
    TextView tv_text;
    String type;

    public CopyDialog(@NonNull Context context, String msg) {
        super(context, R.style.DialogStyle);
        this.msg = msg;
    }

    public CopyDialog(@NonNull Context context, String msg, String type) {
        super(context, R.style.DialogStyle2);
        this.msg = msg;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copy_dialog_layout);
        init();
    }

    private void init() {
        tv_text = findViewById(R.id.tv_text);
        // The message is applied once in onCreate, so changing msg after the dialog is first shown
        // does not update the text.
        tv_text.setText(msg);
    }
}
