/*
 * Draws a horizontal divider below each visible RecyclerView item, inset by blank_space on both
 * sides, in the grey_lv6 colour. Every item reserves dividerHeight of space below it. Items whose
 * adapter position is below count get a zero-height rectangle, so their gap shows no line. Unless
 * needBottom is set, the last attached child gets no divider.
 */
package com.belnevia.wisedu.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;

/**
 * 没有头部分割线
 */

public class DividerNoHeadDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    private int dividerHeight;
    /**
     * Adapter positions 0 to count-1 draw no line. The default of 0 draws a line under every item.
     */
    private int count; //隐藏的div

    private boolean needBottom;

    /**
     * Leaves count at 0 and needBottom false, so every attached child except the last one gets a
     * line.
     */
    public DividerNoHeadDecoration() {
        dividerPaint = new Paint();
        dividerPaint.setColor(UIUtils.getContext().getResources().getColor(R.color.grey_lv6));
        dividerHeight = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height);
    }

    public DividerNoHeadDecoration(int hideCount) {
        this.count = hideCount;
        dividerPaint = new Paint();
        dividerPaint.setColor(UIUtils.getContext().getResources().getColor(R.color.grey_lv6));
        dividerHeight = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height);
    }

    public DividerNoHeadDecoration(int count, boolean needBottom) {
        this.count = count;
        dividerPaint = new Paint();
        dividerPaint.setColor(UIUtils.getContext().getResources().getColor(R.color.grey_lv6));
        dividerHeight = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height);
        this.needBottom = needBottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft() + UIUtils.getDimens(R.dimen.blank_space);
        int right = parent.getWidth() - parent.getPaddingRight() - UIUtils.getDimens(R.dimen.blank_space);

        if (!needBottom) {
            // getChildCount covers only attached views, so the skipped child is the last one on
            // screen, not necessarily the last adapter item. With 5 children, the loop runs for
            // indices 0 to 3.
            childCount -= 1;
        }
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            float top = 0;
            float bottom = 0;
            // With count 2, positions 0 and 1 get top equal to bottom, so drawRect paints nothing
            // for them.
            if (parent.getChildAdapterPosition(childAt) < count) {
                top = childAt.getBottom();
                bottom = childAt.getBottom();
            } else {
                top = childAt.getBottom();
                bottom = childAt.getBottom() + dividerHeight;
            }


            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The offset is applied to every item, hidden ones included, so their gap still shows the
        // background.
        outRect.bottom = dividerHeight;
    }
}
