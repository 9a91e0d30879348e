/*
 * Reserves a band below each RecyclerView item in getItemOffsets and paints it in onDraw; both use
 * the same dividerHeight, so the paint fills exactly the reserved gap.
 */
package com.belnevia.wisedu.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;

/**
 * A divider under every item; by default grey_lv6 and divider_height high.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    private int dividerHeight;

    public DividerDecoration() {
        // Reads color and size through UIUtils's context, so this constructor needs that context
        // ready.
        this(UIUtils.getContext().getResources().getColor(R.color.grey_lv6),
                UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height));
    }

    public DividerDecoration(int color, int height) {
        dividerPaint = new Paint();
        dividerPaint.setColor(color);
        dividerHeight = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are drawn, and the last item gets a divider too.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childAt = parent.getChildAt(i);
            // The band spans the list's inner width, from the item's bottom edge down by
            // dividerHeight.
            c.drawRect(left, childAt.getBottom(), right, childAt.getBottom() + dividerHeight, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces any bottom offset with dividerHeight; the other sides stay as the parent set
        // them.
        outRect.bottom = dividerHeight;
    }
}
