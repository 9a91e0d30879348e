/*
 * Draws a white band above each RecyclerView row and writes the year into the band when a row
 * starts a new year. getItemOffsets reserves the top gap for a row and onDraw paints into that
 * same gap, so both must choose the same height for the same item. Heights are 84dp for year rows,
 * 13dp for a date row at position 0 and 20dp for other date rows, and 5dp for plain rows and for
 * positions where the callback returns null.
 */
package com.belnevia.wisedu.user;

import static com.module.basis.util.ui.UIUtils.dip2px;
import static com.module.basis.util.ui.UIUtils.getColor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;

public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Queried once per row in both onDraw and getItemOffsets; a null result is treated as a plain
     * row.
     */
    private DecorationCallback callback;

    private Paint paint;
    private TextPaint textPaint;


    public SectionItemDecoration(DecorationCallback decorationCallback) {
        this.callback = decorationCallback;
        paint = new Paint();
        paint.setColor(getColor(R.color.white));

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        // The 24dp text size is converted to pixels with dip2px, so the year scales with screen
        // density.
        textPaint.setTextSize(dip2px(24));
        textPaint.setColor(getColor(R.color.page_day));
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The band spans only the area inside the horizontal padding of the list.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int layoutPosition = 0; layoutPosition < childCount; layoutPosition++) {
            View childAt = parent.getChildAt(layoutPosition);
            // For a child being removed during an animation this can be RecyclerView.NO_POSITION
            // (-1), which is passed to the callback unchanged.
            int itemPosition = parent.getChildAdapterPosition(childAt);
            FreshItem item = callback.getFreshItem(itemPosition);
            if (item == null) {
                c.drawRect(left, childAt.getTop() - dip2px(5), right, childAt.getTop(), paint);
            } else {
                if (item.isShowYear) {
                    // With density 2, a child top of 300px gives a band from 132px to 300px and a
                    // year baseline at 258px (300 minus 21dp), starting 40px right of the padding.
                    float top = childAt.getTop() - dip2px(84);
                    float bottom = childAt.getTop();
                    c.drawRect(left, top, right, bottom, paint);
                    c.drawText(item.year, left + dip2px(20), bottom - dip2px(21), textPaint);
                } else if (item.isShowDate) {
                    // Position 0 gets the shorter 13dp band, matching the offset chosen in
                    // getItemOffsets.
                    c.drawRect(left, itemPosition == 0 ? childAt.getTop() - dip2px(13) : childAt.getTop() - dip2px(20), right, childAt.getTop(), paint);
                } else {
                    c.drawRect(left, childAt.getTop() - dip2px(5), right, childAt.getTop(), paint);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        FreshItem item = callback.getFreshItem(itemPosition);
        if (item == null) {
            outRect.top = dip2px(5);
        } else {
            if (item.isShowYear) {
                // These heights must stay equal to the band heights used in onDraw, or the band
                // will overlap the row or leave a gap.
                outRect.top = dip2px(84);
            } else if (item.isShowDate) {
                outRect.top = itemPosition == 0 ? dip2px(13) : dip2px(20);
            } else {
                outRect.top = dip2px(5);
            }
        }
    }

    public interface DecorationCallback {
        FreshItem getFreshItem(int position);
    }
}
