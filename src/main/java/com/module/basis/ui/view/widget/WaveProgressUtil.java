/*
 * Feeds progress to a WaveProgressView from the main thread. After initWaveView, it adds 1 every
 * 100 ms up to 90. setProgress overwrites the value and stops the ticks at 100 or above. onDestroy
 * stops the ticks and drops the view reference.
 */
package com.module.basis.ui.view.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * 驱动 WaveProgressView：未拿到真实进度时自动缓慢增长到 90，setProgress() 直接完成
 */
public class WaveProgressUtil {

    private static final int AUTO_MAX = 90;
    private static final long STEP_DELAY = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WaveProgressView mWaveView;
    private int mProgress;

    private final Runnable mStepTask = new Runnable() {
        @Override
        public void run() {
            // The chain ends at 90 because no further post is made. A value below 90 set through
            // setProgress lets the count carry on from there.
            if (mProgress < AUTO_MAX) {
                mProgress++;
                apply();
                mHandler.postDelayed(this, STEP_DELAY);
            }
        }
    };

    public void initWaveView(WaveProgressView waveView) {
        mWaveView = waveView;
        apply();
        // Removing the task first keeps a repeated initWaveView from running two tick chains at
        // double speed.
        mHandler.removeCallbacks(mStepTask);
        mHandler.postDelayed(mStepTask, STEP_DELAY);
    }

    /**
     * 设置实际进度(0-100)，到 100 停止自动增长
     */
    public void setProgress(int progress) {
        mProgress = progress;
        apply();
        if (progress >= 100) {
            mHandler.removeCallbacks(mStepTask);
        }
    }

    /**
     * 加载完成
     */
    public void setProgress() {
        setProgress(100);
    }

    public void onDestroy() {
        mHandler.removeCallbacks(mStepTask);
        mWaveView = null;
    }

    private void apply() {
        if (mWaveView != null) {
            mWaveView.setProgress(mProgress);
        }
    }
}
