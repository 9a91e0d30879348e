/*
 * Blocks touch paging: it never intercepts and never consumes touches, so pages change only
 * through setCurrentItem calls.
 */
package com.belnevia.wisedu.todayschool.alilive.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages only through its tabs, never by swiping.
 */
public class NonScrollViewPager extends ViewPager {

    public NonScrollViewPager(Context context) {
        super(context);
    }

    public NonScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false even for ACTION_DOWN means the pager receives no further events of that
        // gesture.
        return false;
    }
}
