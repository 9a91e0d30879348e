/*
 * Watches touch-down events on a host view and, on a double tap, scrolls the web view supplied by
 * IGetWebView back to its top. A page scrolled less than one screen height jumps straight to the
 * top. A longer scroll is split into ten equal upward steps posted 50 ms apart, and scrollAnim
 * blocks a second run until the steps finish.
 */
package com.belnevia.wisedu.campus.activity.module;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.module.basis.util.ui.UIUtils;

/**
 * Scrolls the host's web view back to the top with a short animation on a double tap.
 */
public class WebViewScrollToAnim implements View.OnTouchListener {
    /**
     * Uptimes of the last two touch-down events; the older being within 500 ms counts as a
     * double tap.
     */
    long[] mHits = new long[2];

    private View mHostView;
    private IGetWebView mGetWebView;

    /**
     * The number of animation steps still to run. It is reset to 10 before each animation.
     */
    int size = 10;
    /**
     * True while stepped scrolling is in progress. Further double taps are ignored until it
     * clears.
     */
    boolean scrollAnim = false;

    public WebViewScrollToAnim(View hostView, IGetWebView getWebView) {
        mHostView = hostView;
        mGetWebView = getWebView;
        // The constructor installs itself as the host's touch listener, replacing any listener set
        // before.
        mHostView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Drops the oldest timestamp and appends this touch-down time.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // For example, downs at 1000 and 1300 ms give 1300 - 500 = 800 ≤ 1000, which counts as a
        // double tap.
        if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
            if (!scrollAnim) {
                if (mGetWebView.getWebView() == null) {
                    return false;
                }
                size = 10;
                final WebView webView = mGetWebView.getWebView();
                int scrollY = webView.getScrollY();
                if (scrollY < UIUtils.getScreenHeight()) {
                    webView.scrollTo(0, 0);
                } else {
                    // The distance is split into ten integer steps. 2500 gives 250 per step, and
                    // 2505 also gives 250, leaving 5px not scrolled back.
                    final int offest = scrollY / size;
                    scrollAnim = true;

                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            webViewScorllBy(offest);
                        }
                    });
                }
            }
        }
        // Returning false lets the host handle the touch as usual.
        return false;
    }

    /**
     * Each step scrolls up by the offset, counts down size and reposts itself after 50 ms, so ten
     * steps take about half a second. When size reaches 0 the flag clears. The web view is fetched
     * again on every step.
     */
    private void webViewScorllBy(final int offest) {
        if (size > 0) {
            mGetWebView.getWebView().scrollBy(0, -offest);
            size--;
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webViewScorllBy(offest);
                }
            }, 50);
        } else {
            scrollAnim = false;
        }
    }
}
