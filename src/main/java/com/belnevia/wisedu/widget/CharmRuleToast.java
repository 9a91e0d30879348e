/*
 * Shows a short-lived animated bubble over an activity. It inflates a layout and adds it directly
 * to the window manager as a panel window placed at the top centre. An inflated animator then runs
 * on the inner bubble view, and the window is removed when the animator reports its end. Any
 * exception during setup or removal is swallowed, so the caller gets no signal when the bubble
 * cannot be shown.
 */
package com.belnevia.wisedu.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;

/**
 * 魅力值规则toast
 *
 */
public class CharmRuleToast {
    public static void showToast(final Activity activity) {
        try {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            Context context = decorView.getContext();
            // Inflated with no parent because the view is attached through the window manager
            // below, not into the activity's view hierarchy.
            final View toastRoot = LayoutInflater.from(decorView.getContext()).inflate(R.layout.layout_charm_value_rule, null);
            final RelativeLayout charmValueToast = (RelativeLayout) toastRoot.findViewById(R.id.charm_value_toast);
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point outSize = new Point();
            wm.getDefaultDisplay().getSize(outSize);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.height = UIUtils.dip2px(84);
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.format = PixelFormat.TRANSLUCENT;
            // A panel window is tied to the activity's window. The flags let touches outside the
            // bubble reach the activity and keep the bubble from taking focus, so it never blocks
            // input.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            int[] screenPosition = new int[2];
            decorView.getLocationOnScreen(screenPosition);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            // Puts the bubble at the decor view's top edge on screen. When that edge is 0 or less,
            // the bubble falls back to 88 dp from the top.
            params.y = screenPosition[1] > 0 ? screenPosition[1] : UIUtils.dip2px(88);

            toastRoot.setLayoutParams(params);
            wm.addView(toastRoot, params);
            Animator mBubbleAnimator = AnimatorInflater.loadAnimator(context, R.animator.charm_value_rule);
            mBubbleAnimator.setTarget(charmValueToast);
            mBubbleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // Starts the bubble fully transparent so nothing shows before the animator's first
            // frame.
            charmValueToast.clearAnimation();
            charmValueToast.setAlpha(0f);
            mBubbleAnimator.start();
            mBubbleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // From API 19, removal happens only while the view is still attached. Older
                    // versions lack isAttachedToWindow, so removal is always tried there and any
                    // exception is caught.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (toastRoot.isAttachedToWindow())
                                wm.removeViewImmediate(toastRoot);
                        } else {
                            wm.removeViewImmediate(toastRoot);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } catch (Throwable e) {
        }
    }
}
