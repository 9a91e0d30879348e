/*
 * Shows "today coin" bubbles one at a time, each centred over an activity with a number and a
 * message. Static state is shared by every call: list queues requests with the one on screen at
 * its head, isShow marks a bubble in progress, and mBubbleAnimator holds the running animation.
 * The public showToast enqueues a request and starts display only when idle. The private showToast
 * builds the window and animation; when the animation ends or setup fails, it drops the head and
 * shows the next request.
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
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.user.bean.TodayCoinBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日积分泡泡
 *
 */
public class TodayCoinToast {
    /**
     * Set when a bubble starts and cleared when its animation ends or setup fails; while it is
     * set, new requests only queue.
     */
    private static boolean isShow = false;
    /**
     * Requests in arrival order, each keeping its activity until it is shown.
     */
    private static List<TodayCoinBean> list;
    /**
     * The animator of the current bubble, stopped before a new bubble is built.
     */
    private static Animator mBubbleAnimator;

    /**
     * Marks the queue busy before showing, so calls made meanwhile only enqueue.
     */
    public static void infoToast(ViewGroup decorView, int num, String msg) {
        if (decorView == null) {
            return;
        }
        isShow = true;
        showToast(decorView, num, msg);
    }

    public static void showToast(Activity activity, int num, String msg) {
        if (activity == null) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        TodayCoinBean todayCoinBean = new TodayCoinBean();
        todayCoinBean.activity = activity;
        todayCoinBean.num = num;
        todayCoinBean.msg = msg;
        // Queued even when it will show immediately, so the displayed request is always the head
        // that the end handler removes.
        list.add(todayCoinBean);
        // The end handler of the current bubble picks this request up later.
        if (isShow) {
            return;
        }
        infoToast((ViewGroup) activity.getWindow().getDecorView(), num, msg);
    }

    private static void showToast(final ViewGroup decorView, int num, String msg) {
        try {
            // Stops any previous animation so only one animator drives a bubble at a time.
            if (mBubbleAnimator != null) {
                mBubbleAnimator.cancel();
                mBubbleAnimator.end();
                mBubbleAnimator = null;
            }
            Context context = decorView.getContext();
            final View toastRoot = LayoutInflater.from(decorView.getContext()).inflate(R.layout.layout_today_coin_toast, null);
            final RelativeLayout charmValueToast = (RelativeLayout) toastRoot.findViewById(R.id.today_coin_toast);
            TextView todayCoinNum = (TextView) toastRoot.findViewById(R.id.today_coin_num);
            TextView todayCoinInfo = (TextView) toastRoot.findViewById(R.id.today_coin_info);
            todayCoinNum.setText(num + "");
            todayCoinInfo.setText(msg);
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point outSize = new Point();
            wm.getDefaultDisplay().getSize(outSize);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // A fixed 116 dp square, centred in the display.
            params.height = UIUtils.dip2px(116);
            params.width = UIUtils.dip2px(116);
            params.format = PixelFormat.TRANSLUCENT;
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            int[] screenPosition = new int[2];
            decorView.getLocationOnScreen(screenPosition);
            params.gravity = Gravity.CENTER;

            toastRoot.setLayoutParams(params);
            wm.addView(toastRoot, params);
            mBubbleAnimator = AnimatorInflater.loadAnimator(context, R.animator.today_coin);
            mBubbleAnimator.setTarget(charmValueToast);
            mBubbleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            charmValueToast.clearAnimation();
            charmValueToast.setAlpha(0f);
            mBubbleAnimator.start();
            mBubbleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (toastRoot.isAttachedToWindow())
                                wm.removeViewImmediate(toastRoot);
                        } else {
                            wm.removeViewImmediate(toastRoot);
                        }
                        // Clears the busy flag, drops the finished head, and shows the next
                        // request in its own activity's window. For example, with [a, b, c]
                        // queued, finishing a leaves [b, c] and shows b.
                        isShow = false;
                        list.remove(0);
                        if (!ListUtils.isEmpty(list)) {
                            TodayCoinBean bean = list.get(0);
                            if (bean != null) {
                                infoToast((ViewGroup) bean.activity.getWindow().getDecorView(), bean.num, bean.msg);
                            }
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
            // On any setup failure, clears busy and drops the failed head, then tries the next
            // request so one failure does not stall the queue.
            LogUtils.w("CpdailyToast", e.toString());
            isShow = false;
            if (!ListUtils.isEmpty(list)) {
                list.remove(0);
                if (!ListUtils.isEmpty(list)) {
                    TodayCoinBean bean = list.get(0);
                    if (bean != null) {
                        infoToast((ViewGroup) bean.activity.getWindow().getDecorView(), bean.num, bean.msg);
                    }
                }
            }
        }
    }
}
