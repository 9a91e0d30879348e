/*
 * A pull-to-refresh header for the tkrefreshlayout library. It inflates a layout with a text label
 * and an inner loading image, and the refresh layout then drives it through its callbacks. While
 * the user pulls, the label shows the prompt text. During refresh the image spins and the label
 * stays visible. On finish the spin stops and the label is hidden. onProgress fades the label in
 * across the second half of progress.
 */
package com.belnevia.wisedu.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.belnevia.sdk.utils.StringUtils;
import com.belnevia.wisedu.R;

public class WiseduHeaderView extends FrameLayout implements IHeaderView, ViewShowProgressObserver {

    private TextView refreshTextView;
    private ImageView loadingViewInner;

    private ObjectAnimator animInner;
    private ObjectAnimator animOuter;
    private String pullDownStr;

    public WiseduHeaderView(Context context) {
        this(context, null);
    }

    public WiseduHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WiseduHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View rootView = View.inflate(getContext(), R.layout.refresh_head_view, null);
        refreshTextView = rootView.findViewById(R.id.tv);
        loadingViewInner = rootView.findViewById(R.id.iv_loading_inner);
        addView(rootView);

        // Turns the image through one full counterclockwise rotation every 2000 ms and repeats
        // until end() is called in onPullReleasing or onFinish.
        animInner = ObjectAnimator.ofFloat(this.loadingViewInner, "rotation", 0.0F, -360.0F);
        animInner.setDuration(2000);
        animInner.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public View getView() {
        return this;
    }

    public void setTextColor(@ColorInt int color) {
        refreshTextView.setTextColor(color);
    }

    public void setPullDownStr(String pullDownStr) {
        this.pullDownStr = pullDownStr;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // With no prompt set, the fixed loading message is used. It is stored in pullDownStr, so
        // later pulls and reset() reuse it.
        if (StringUtils.isEmpty(pullDownStr)) {
            pullDownStr = randomProverbs();
        }
        this.refreshTextView.setText(this.pullDownStr);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // A fraction below 1 means the header springs back before reaching full height, so the
        // spin is stopped and the label stays shown.
        if (fraction < 1f) {
            this.animInner.end();
            this.refreshTextView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        refreshTextView.setVisibility(VISIBLE);
        this.animInner.start();
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        this.animInner.end();
        refreshTextView.setVisibility(View.INVISIBLE);

        animEndListener.onAnimEnd();
        // The listener runs first. Then pullDownStr is overwritten with the fixed message, so any
        // text set through setPullDownStr lasts only until the first finish.
        pullDownStr = randomProverbs();
    }

    @Override
    public void reset() {
        refreshTextView.setText(pullDownStr);
    }

    @Override
    public void onProgress(int current, int total) {
        // For example, current 3 and total 4 give 0.75, which becomes alpha 0.5. Below 0.5 nothing
        // changes. A total of 0 yields a float infinity or NaN rather than an exception.
        float fraction = ((float)current) / ((float)total);
        if (fraction >= 0.5F) {
            refreshTextView.setVisibility(VISIBLE);
            refreshTextView.setAlpha(2 * fraction - 1);
        }
    }

    private static String randomProverbs() {
        return "更多新资讯正在加载中";
    }

}
