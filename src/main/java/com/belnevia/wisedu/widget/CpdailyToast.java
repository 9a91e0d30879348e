/*
 * Overloads taking a Context resolve to an Activity's decor view when the activity is not
 * finishing; the ViewGroup overloads add the bar to the given root directly. The bar is a TextView
 * at the top of that root, removed by a delayed post after two seconds; each call adds its own
 * bar, so quick calls stack. The overloads without a context use UIUtils's context.
 */
package com.belnevia.wisedu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;

/**
 * A short notice bar at the top of a screen: green for information, orange for warnings. Without
 * a screen to show it on, a plain toast is used.
 */
public class CpdailyToast {
    private static final long SHOW_MILLIS = 2000;

    public static void infoToast(String msg) {
        infoToast(UIUtils.getContext(), msg);
    }

    public static void warnToast(String msg) {
        warnToast(UIUtils.getContext(), msg);
    }

    public static void infoToast(Context context, String msg) {
        show(context, msg, R.color.cpdaily_toast_info);
    }

    public static void warnToast(Context context, String msg) {
        show(context, msg, R.color.cpdaily_toast_warn);
    }

    public static void infoToast(ViewGroup rootView, String msg) {
        show(rootView, msg, R.color.cpdaily_toast_info);
    }

    public static void warnToast(ViewGroup rootView, String msg) {
        show(rootView, msg, R.color.cpdaily_toast_warn);
    }

    private static void show(Context context, String msg, int colorId) {
        // A finishing activity falls back to a toast; an activity's decor view is a FrameLayout,
        // which the top-gravity params below rely on.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            show((ViewGroup) ((Activity) context).getWindow().getDecorView(), msg, colorId);
        } else if (context != null) {
            // A null context shows nothing at all.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    private static void show(final ViewGroup rootView, String msg, int colorId) {
        if (rootView == null) {
            return;
        }
        Context context = rootView.getContext();
        final TextView bar = new TextView(context);
        bar.setText(msg);
        bar.setTextColor(Color.WHITE);
        bar.setGravity(Gravity.CENTER);
        bar.setBackgroundColor(context.getResources().getColor(colorId));
        // 12dp in pixels, e.g. 36 px at density 3; the top padding is twice that.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding * 2, padding, padding);
        rootView.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted on the bar itself, so removal runs on the UI thread after SHOW_MILLIS.
                rootView.removeView(bar);
            }
        }, SHOW_MILLIS);
    }
}
