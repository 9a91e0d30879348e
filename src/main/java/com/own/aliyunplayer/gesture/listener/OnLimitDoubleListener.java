package com.own.aliyunplayer.gesture.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击: a click within a second of the last accepted one is dropped.
 */
public abstract class OnLimitDoubleListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 1000;
    private long lastClickTime = -MIN_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onLimitDouble(v);
        }
    }

    public abstract void onLimitDouble(View v);
}
