/*
 * Both touch entry points wrap the base ViewPager logic and turn an IllegalArgumentException into
 * a plain false, leaving every other event and exception as the base class handles it.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放大的图片里多指缩放时 ViewPager 会抛 "pointerIndex out of range"：吞掉该异常
 */
public class HackyViewPager extends ViewPager {

    /**
     * Only the two-argument constructor exists, so the pager is built through layout inflation.
     */
    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False tells the parent the event was not intercepted, so it goes on to the child
            // view.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
