/*
 * Builds its views in code: a small spinner, hidden at first, beside a text label, centred with 12
 * dp of vertical padding. The refresh layout drives it through the IBottomView callbacks:
 * onPullingUp swaps the hint as the pull goes on, startAnim shows the spinner and the loading
 * text, and onFinish and reset hide the spinner again.
 */
package com.belnevia.wisedu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.module.basis.util.ui.UIUtils;

/**
 * Load-more footer of the refresh layouts: a hint while pulling up, a spinner while loading.
 */
public class WiseduBottomView extends LinearLayout implements IBottomView {
    private final ProgressBar progressBar;
    private final TextView textView;

    public WiseduBottomView(Context context) {
        this(context, null);
    }

    public WiseduBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = UIUtils.dip2px(12);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(UIUtils.dip2px(8), 0, 0, 0);
        addView(textView);
        // Calling reset here puts the pull hint in the label, so the footer has text before any
        // callback arrives.
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        // At a fraction of 1 or more the label asks the user to release; below 1 it asks them to
        // keep pulling.
        textView.setText(fraction >= 1f ? "松开加载更多" : "上拉加载更多");
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在加载...");
    }

    @Override
    public void onFinish() {
        // Only hides the spinner; the label keeps its loading text until reset runs.
        progressBar.setVisibility(GONE);
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        textView.setText("上拉加载更多");
    }
}
