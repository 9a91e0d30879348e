/*
 * Header or footer row for SpringView: a small spinner and a tip text. SpringView calls onLimitDes
 * while dragging, onStartAnim when a refresh or load starts, and onFinishAnim when it ends. These
 * calls switch between the pull, release and loading texts.
 */
package com.module.basis.ui.pullrefresh.container;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;

/**
 * SpringView 的头部/尾部：进度圈加提示文字，随拖动状态切换文字
 */
public abstract class DragView extends LinearLayout {

    private final ProgressBar mProgress;
    private final TextView mTip;
    private final String mPullText;
    private final String mReleaseText;
    private final String mLoadingText;

    /**
     * Package-private, so only classes in this package can subclass it. The vertical padding helps
     * set the measured height, and SpringView uses that height as the pull distance that triggers
     * an action.
     */
    DragView(Context context, String pullText, String releaseText, String loadingText) {
        super(context);
        mPullText = pullText;
        mReleaseText = releaseText;
        mLoadingText = loadingText;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = UIUtils.dip2px(15);
        setPadding(0, padding, 0, padding);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(GONE);
        addView(mProgress);
        mTip = new TextView(context);
        mTip.setTextColor(Color.GRAY);
        mTip.setTextSize(13);
        mTip.setPadding(UIUtils.dip2px(8), 0, 0, 0);
        mTip.setText(pullText);
        addView(mTip);
    }

    /**
     * 拖动中：是否已超过触发距离
     */
    void onLimitDes(boolean overLimit) {
        // Called on every drag move; hiding the spinner here keeps it off during a drag.
        mProgress.setVisibility(GONE);
        mTip.setText(overLimit ? mReleaseText : mPullText);
    }

    /**
     * Entered when SpringView triggers a refresh or load; it stays until onFinishAnim.
     */
    void onStartAnim() {
        mProgress.setVisibility(VISIBLE);
        mTip.setText(mLoadingText);
    }

    /**
     * Back to the initial pull text, ready for the next drag.
     */
    void onFinishAnim() {
        mProgress.setVisibility(GONE);
        mTip.setText(mPullText);
    }
}
