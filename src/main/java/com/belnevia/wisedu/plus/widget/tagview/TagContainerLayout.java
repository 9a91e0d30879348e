/*
 * Lays out tag views in rows from left to right, starting a new row when the next tag would pass
 * the inner width. setTags rebuilds every child from the list, and onMeasure and onLayout walk the
 * children with the same wrapping rule so that measured height and placement agree.
 */
package com.belnevia.wisedu.plus.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局：标签按行排列，一行放不下时换行
 */
public class TagContainerLayout extends ViewGroup {
    /**
     * 8dp, used both between tags in a row and between rows.
     */
    private final int spacing;
    /**
     * Passed to each TagView at creation, so changing it requires rebuilding the children.
     */
    private TagView.OnTagClickListener onTagClickListener;
    private List<String> currentTags;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
        // Rebuilds the existing tags so they pick up the new listener.
        if (currentTags != null) {
            setTags(currentTags);
        }
    }

    public void setTags(List<String> tags) {
        // A copy, so later changes to the caller's list do not affect a rebuild.
        currentTags = new ArrayList<>(tags);
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            addView(new TagView(getContext(), i, tags.get(i), onTagClickListener));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available to tags inside the padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 keeps a tag wider than the row on its own row instead of wrapping before it.
            // With maxWidth 300, spacing 20 and tags 150, 150, 150, the second starts at x 170,
            // and 320 > 300 moves it to a new row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Spacing is added after each tag and also counts toward the next fit check.
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Total height is every row plus the gaps between them, with no trailing gap, plus
        // vertical padding, reconciled with the parent spec by resolveSize.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Must apply the same wrapping rule as onMeasure, otherwise tags land outside the measured
        // height.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Positions are offset by the left and top padding.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
