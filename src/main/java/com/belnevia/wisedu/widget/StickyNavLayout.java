package com.belnevia.wisedu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical layout of three children: a top view, a navigation bar and the content. Scrolling
 * the content up first scrolls the top view away, so the bar sticks at the top; scrolling down
 * at the content's start brings the top view back. Listeners hear whether the top view is shown,
 * partly scrolled or hidden.
 */
public class StickyNavLayout extends LinearLayout {

    public enum TopViewState {
        SHOW, SCROLLING, HIDE
    }

    public interface TopViewStateListner {
        void onState(TopViewState state);
    }

    private final List<TopViewStateListner> listeners = new ArrayList<>();
    private TopViewState state = TopViewState.SHOW;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addTopViewStateListner(TopViewStateListner listener) {
        listeners.add(listener);
    }

    private int getTopViewHeight() {
        return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() >= 3) {
            // The content fills what is left below the bar once the top view is scrolled away.
            getChildAt(2).getLayoutParams().height = getMeasuredHeight() - getChildAt(1).getMeasuredHeight();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        boolean hideTop = dy > 0 && getScrollY() < getTopViewHeight();
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return getScrollY() > 0 && getScrollY() < getTopViewHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        y = Math.max(0, Math.min(y, getTopViewHeight()));
        super.scrollTo(x, y);
        TopViewState newState = y == 0 ? TopViewState.SHOW
                : y == getTopViewHeight() ? TopViewState.HIDE : TopViewState.SCROLLING;
        if (newState != state) {
            state = newState;
            for (TopViewStateListner listener : listeners) {
                listener.onState(newState);
            }
        }
    }
}
