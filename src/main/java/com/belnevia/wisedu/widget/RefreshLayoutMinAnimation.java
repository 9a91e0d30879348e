/*
 * Makes the refresh animation stay visible for at least MIN_ANIMATION. onRefresh records when a
 * refresh starts. finishRefreshing ends at once if enough time has passed; otherwise it posts a
 * delayed message whose handler calls the parent's finish.
 */
package com.belnevia.wisedu.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 给刷新添加最小动画状态显示
 */
public class RefreshLayoutMinAnimation extends TwinklingRefreshLayout {
    /**
     * Minimum display time of the refresh animation, in milliseconds.
     */
    public static final long MIN_ANIMATION = 1000;
    private static final int CLEAR_ANIMATION = 16;
    /**
     * Starts at construction time, so a finish with no prior refresh is measured from creation.
     */
    private long refreshTimestamp = System.currentTimeMillis();

    public RefreshLayoutMinAnimation(Context context) {
        super(context);
    }

    public RefreshLayoutMinAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayoutMinAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        refreshTimestamp = System.currentTimeMillis();
        // Drops a delayed finish still pending from an earlier cycle, so it cannot end this new
        // refresh early.
        mHandler.removeMessages(CLEAR_ANIMATION);
    }

    @Override
    public void finishRefreshing() {
        long endTimestamp = System.currentTimeMillis();
        long delay = endTimestamp - refreshTimestamp;
        // For example, a finish 300 ms after the start is posted with a 700 ms delay.
        if (delay < MIN_ANIMATION) {
            mHandler.sendEmptyMessageDelayed(CLEAR_ANIMATION, MIN_ANIMATION - delay);
        } else {
            super.finishRefreshing();
        }
    }

    /**
     * Bound to the looper of the constructing thread. It calls the parent's finish directly,
     * bypassing the delay check in the override.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CLEAR_ANIMATION) {
                RefreshLayoutMinAnimation.super.finishRefreshing();
            }
        }
    };
}
