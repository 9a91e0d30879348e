/*
 * Shows short centred toasts through one static Toast that is reused, so a new message replaces
 * the text of the held toast instead of queueing another. show creates that toast on first use and
 * afterwards only changes its text, falling back to a fresh text toast when the held one cannot
 * take text, such as one set up by the three-argument constructor. The CharSequence show also
 * retries on the main thread when the direct call fails. showTextToas is separate: it inflates a
 * custom layout into a new local toast and leaves the shared one untouched.
 */
package com.ixsalio.zzxx.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.module.basis.R;

public class ToastUtil {
    private static Toast toast;

    public ToastUtil(){

    }

    /**
     * Creating an instance replaces the shared toast with a custom-view toast, so the next show
     * call goes through the fallback in setTextOrRecreate.
     */
    public ToastUtil(Context context, View view, int duration){
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
    }


    /**
     * Unlike the CharSequence overload, this one has no main-thread retry.
     */
    public static void show(Context context, int resId) {
        if (toast == null) {
            toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            setTextOrRecreate(context, context.getText(resId));
        }
        toast.show();
    }

    private static void setTextOrRecreate(Context context, CharSequence message) {
        try {
            toast.setText(message);
        } catch (RuntimeException e) {
            // A toast built with a custom view does not accept setText, so a text toast replaces it.
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
    }

    public static void show(Context context, CharSequence message) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                setTextOrRecreate(context, message);
            }
            toast.show();
        }catch (Exception e){
            // Reached when the call fails, e.g. on a thread without a Looper: the toast is then
            // made and shown on the main thread, and the calling thread goes on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    } else {
                        setTextOrRecreate(context, message);
                    }
                    toast.show();
                }
            });
        }

    }

    public static void showTextToas(Context context, String message){
        View view = LayoutInflater.from(context).inflate(R.layout.toast_study_status, null);
        TextView textView = view.findViewById(R.id.tv_message);
        textView.setText(message);
        // This local variable hides the static field, so each call shows its own toast.
        Toast   toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
