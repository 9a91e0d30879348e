/*
 * Bottom-anchored confirmation dialog with confirm and cancel actions. Each action calls
 * OnItemClick, when a listener is set, and then dismisses. init applies the layout, dim, bottom
 * gravity, zero decor padding and bottom animation through BaseDialog. initData then registers
 * this class's onClick on both text views.
 */
package com.ixsalio.zzxx.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixsalio.zzxx.R;

public class MyErrorDeleteDialog extends BaseDialog implements View.OnClickListener {
    private TextView tvConfirm;
    private TextView tvCancel;

    public MyErrorDeleteDialog(Context context) {
        super(context);
        init(context, 0);
    }

    @Override
    public void onClick(View v) {
        // Cancel also notifies the listener, through onCancel, before closing, and clicks on any
        // other view id are ignored.
        if (v.getId() == R.id.tv_confirm) {
            if (onItemClick != null) {
                onItemClick.onConfirm();

            }
            dismiss();
        }else if (v.getId() == R.id.tv_cancel) {
            if (onItemClick != null) {
                onItemClick.onCancel();
            }
            dismiss();
        }
    }

    public interface OnItemClick {
        void onConfirm();

        void onCancel();
    }


    private OnItemClick onItemClick ;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * contentView comes first so that initData can find the two text views in the layout.
     */
    private void init(Context context, int theme) {
        contentView(R.layout.dailog_my_error_delete);
        dimAmount(0.5f);
        canceledOnTouchOutside(false);
        gravity(Gravity.BOTTOM);
        initData(context);
        // Clearing the decor view's padding lets the bottom sheet reach the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        animType(AnimInType.BOTTOM);
    }

    @SuppressLint("NewApi")
    private void initData(Context context) {
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }
}
