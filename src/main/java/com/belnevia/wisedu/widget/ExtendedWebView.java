package com.belnevia.wisedu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of a home tab page. Inside the tab's scrolling parent it keeps the touch while it
 * can still scroll itself.
 */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // At an edge the parent may take over the gesture.
        getParent().requestDisallowInterceptTouchEvent(!clampedX && !clampedY);
    }
}
