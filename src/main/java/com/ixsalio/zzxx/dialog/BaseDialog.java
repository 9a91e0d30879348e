/*
 * Wraps an Android dialog with setters that each act on the dialog's window and return the dialog,
 * so calls can be chained after construction. The title feature is removed in the constructor,
 * before any content is set, because the platform requires window features to be requested before
 * content is added.
 */
package com.ixsalio.zzxx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog set up by chained calls: its content, dim, gravity, outside-touch cancel and the side
 * it slides in from.
 */
public class BaseDialog extends Dialog {

    public enum AnimInType {
        CENTER, BOTTOM
    }

    public BaseDialog(Context context) {
        // A theme of 0 leaves the choice of theme to the Dialog constructor.
        this(context, 0);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog contentView(int layoutResID) {
        setContentView(layoutResID);
        // Making the window background transparent lets the layout's own shape and corners show
        // instead of the default frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return this;
    }

    public BaseDialog dimAmount(float amount) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(amount);
        return this;
    }

    public BaseDialog canceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BaseDialog gravity(int gravity) {
        Window window = getWindow();
        window.setGravity(gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        // Setting any gravity also stretches the window to the full screen width; a caller who
        // wants a narrower window must change the attributes afterwards.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return this;
    }

    public BaseDialog animType(AnimInType type) {
        if (type == AnimInType.BOTTOM) {
            // BOTTOM uses the platform's input-method animation, which slides the window in from
            // the bottom edge; any other value gets the standard dialog animation.
            getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
        } else {
            getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        return this;
    }
}
