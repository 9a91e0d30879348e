/*
 * Reserves a band of dividerHeight pixels above every item and paints it in one colour.
 * getItemOffsets pushes each item down by that height, and onDraw, which runs beneath the items,
 * fills the gap from the list's left padding to its right padding.
 */
package com.belnevia.wisedu.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 顶部分割线: every item gets a band of the given colour and height above it.
 */
public class DividertopDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    private int dividerHeight;

    public DividertopDecoration(int color, int height) {
        dividerPaint = new Paint();
        dividerPaint.setColor(color);
        dividerHeight = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childAt = parent.getChildAt(i);
            // The rect runs from dividerHeight above the child's top down to its top, the space
            // getItemOffsets left; with height 2 and a child top of 50 it covers y 48 to 50.
            c.drawRect(left, childAt.getTop() - dividerHeight, right, childAt.getTop(), dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the top inset is set, so the first item also gets a band above it.
        outRect.top = dividerHeight;
    }
}
