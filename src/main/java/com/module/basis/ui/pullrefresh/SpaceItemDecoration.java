/*
 * Gives list items spacing through getItemOffsets. In linear mode it also paints that spacing with
 * one colour in onDraw. Linear mode puts the gap below each item, and above the first one when
 * drawTop is set. Grid mode spreads half gaps around each cell and a full gap above the first row.
 */
package com.module.basis.ui.pullrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表间隔：线性列表在每项下方(可选第一项上方)留出 spacing 并用 color 填充；网格在每格四周留出间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 1 selects linear behaviour; any other value selects grid behaviour.
     */
    private final int mOrientation;
    private final int mSpacing;
    private final int mSpanCount;
    private final boolean mDrawTop;
    private final Paint mPaint = new Paint();

    /**
     * @param orientation 1 线性，0 网格
     * @param spanCount   网格列数
     * @param drawTop     线性列表第一项上方是否也留间隔
     */
    public SpaceItemDecoration(Context context, int orientation, int color, int spacing, int spanCount, boolean drawTop) {
        mOrientation = orientation;
        mSpacing = spacing;
        mSpanCount = spanCount;
        mDrawTop = drawTop;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (mOrientation == 1) {
            // Linear: every item gets spacing below. Only adapter position 0 gets spacing above,
            // and only when drawTop is set.
            outRect.set(0, position == 0 && mDrawTop ? mSpacing : 0, 0, mSpacing);
        } else if (mSpanCount > 0) {
            // Grid example with spacing 10 and spanCount 3: half is 5. Positions 0–2 get 10 on top
            // and the others 5, and every cell gets 5 left, right and bottom. With a spanCount of
            // 0 or less, outRect stays as RecyclerView passed it.
            int half = mSpacing / 2;
            outRect.set(half, position < mSpanCount ? mSpacing : half, half, half);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Grids only get empty gaps; colour is painted only in linear mode.
        if (mOrientation != 1) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int bottom = child.getBottom();
            // Fills the gap below each visible child across the parent's padded width, matching
            // the bottom offset set in getItemOffsets.
            c.drawRect(left, bottom, right, bottom + mSpacing, mPaint);
            if (mDrawTop && parent.getChildAdapterPosition(child) == 0) {
                c.drawRect(left, child.getTop() - mSpacing, right, child.getTop(), mPaint);
            }
        }
    }
}
