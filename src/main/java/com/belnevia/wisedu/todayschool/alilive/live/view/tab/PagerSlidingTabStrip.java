/*
 * Builds one tab per adapter page inside a horizontal LinearLayout and draws a 6-pixel indicator
 * under the current tab, sliding it toward the next tab as the pager scrolls. setViewPager must
 * come first, since notifyDataSetChanged and every tab listener read the pager. The strip
 * registers no page listener of its own, so the owner forwards onPageScrolled, onPageSelected and
 * onPageScrollStateChanged. Tab clicks change pages; clicks and double taps on the current tab go
 * to the two listeners.
 */
package com.belnevia.wisedu.todayschool.alilive.live.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belnevia.wisedu.R;

/**
 * Tab row over a ViewPager: one tab per page (its layout from OnCustomTabListener, its title in
 * tab_title_label), an underline under the current page, clicks that select pages and taps on the
 * current tab passed on.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnCustomTabListener {
        int getTabLayoutResId(int position);

        /**
         * When true, tabs share the width equally by weight; otherwise each tab wraps its content.
         */
        boolean screenAdaptation();
    }

    public interface OnTabClickListener {
        void onCurrentTabClicked(int position);
    }

    public interface OnTabDoubleTapListener {
        void onTabDoubleTap(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private OnCustomTabListener customTabListener;
    private OnTabClickListener tabClickListener;
    private OnTabDoubleTapListener tabDoubleTapListener;
    private int currentPosition;
    /**
     * Fraction from 0 to 1 that the pager has scrolled from currentPosition toward the next page.
     * onDraw uses it to interpolate the indicator.
     */
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(context.getResources().getColor(R.color.live_tab_indicator));
    }

    public void setOnCustomTabListener(OnCustomTabListener listener) {
        customTabListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setOnTabDoubleTapListener(OnTabDoubleTapListener listener) {
        tabDoubleTapListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // A missing adapter yields zero tabs rather than an exception.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        // Reads the pager's page after the rebuild so that the selected state lands on the right
        // new tab.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        View tab;
        if (customTabListener != null) {
            tab = LayoutInflater.from(getContext()).inflate(customTabListener.getTabLayoutResId(position), tabsContainer, false);
        } else {
            tab = new TextView(getContext());
        }
        // The tab is its own label when it is a TextView, which includes the default tab.
        // Otherwise a custom layout may hold a tab_title_label, and without one the title is
        // dropped.
        TextView label = tab instanceof TextView ? (TextView) tab : (TextView) tab.findViewById(R.id.tab_title_label);
        if (label != null) {
            label.setText(title);
        }
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (tabDoubleTapListener != null) {
                    tabDoubleTapListener.onTabDoubleTap(position);
                }
                return true;
            }
        });
        tab.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the current page's tab feeds the detector, so double taps register there
                // alone. Returning false lets the click listener still run, so a double tap also
                // yields two onCurrentTabClicked calls.
                if (pager.getCurrentItem() == position) {
                    detector.onTouchEvent(event);
                }
                return false;
            }
        });
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager.getCurrentItem() != position) {
                    pager.setCurrentItem(position);
                } else if (tabClickListener != null) {
                    tabClickListener.onCurrentTabClicked(position);
                }
            }
        });
        LinearLayout.LayoutParams params = customTabListener != null && customTabListener.screenAdaptation()
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Each tab is inserted at its own index, matching the position its listeners captured,
        // because every rebuild clears and re-adds all tabs in order.
        tabsContainer.addView(tab, position, params);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // The selected state lets selectors in tab layouts restyle the current tab.
            tabsContainer.getChildAt(i).setSelected(i == currentPosition);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        // This only redraws the indicator; the tabs' selected state changes in onPageSelected.
        invalidate();
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        currentPositionOffset = 0f;
        updateTabStyles();
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
        // Once the pager settles, this re-syncs to the pager's page and clears the leftover
        // offset.
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            onPageSelected(pager.getCurrentItem());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Interpolates toward the next tab: with the current tab spanning 0–200, the next 200–360
        // and an offset of 0.25, the indicator runs from 50 to 240. The last tab has no next tab,
        // so its indicator stays put.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        int height = getHeight();
        canvas.drawRect(left, height - 6, right, height, indicatorPaint);
    }
}
