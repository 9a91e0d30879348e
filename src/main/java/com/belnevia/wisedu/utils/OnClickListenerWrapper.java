package com.belnevia.wisedu.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per second: a quick second tap is dropped.
 */
public abstract class OnClickListenerWrapper implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long lastClickTime;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onSingleClick(view);
        }
    }

    protected abstract void onSingleClick(View view);
}
