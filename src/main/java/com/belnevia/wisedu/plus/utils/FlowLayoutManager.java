/*
 * Places every adapter item in a single layout pass. Items run left to right, and the next line
 * starts below the tallest item of the line above. Auto-measure lets the RecyclerView size itself
 * around the result. Nothing overrides scrolling, so items past the visible area are still laid
 * out and not recycled.
 */
package com.belnevia.wisedu.plus.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局：子项从左到右排列，一行放不下时换行（不滚动，高度随内容）
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Existing views go to the scrap first so that getViewForPosition can reuse them instead
        // of adding duplicates.
        detachAndScrapAttachedViews(recycler);
        // The usable line width lies inside the horizontal padding.
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int fullW = w + lp.leftMargin + lp.rightMargin;
            // With a usable width of 300 and items 120 wide including margins, the third item
            // starts a new line. The x > 0 check keeps an item wider than the whole line from
            // wrapping before anything has been placed on that line.
            if (x > 0 && x + fullW > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            layoutDecorated(child, left, top, left + w, top + h);
            x += fullW;
            // Line height includes vertical margins, so the next line clears them.
            lineHeight = Math.max(lineHeight, h + lp.topMargin + lp.bottomMargin);
        }
    }
}
