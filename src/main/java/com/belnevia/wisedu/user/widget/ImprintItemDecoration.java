/*
 * Reserves and paints a header strip above each RecyclerView item, with its height set by the
 * Imprint that the callback returns for the item's adapter position. getItemOffsets sets the top
 * inset, and onDraw fills that same gap with white paint and, for year items, draws the year text
 * inside it. The heights in both methods must stay equal: 84dp for a year header, 20dp for a date
 * gap (13dp at position 0) and 5dp otherwise.
 */
package com.belnevia.wisedu.user.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Imprint;

public class ImprintItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Supplies the Imprint for an adapter position; when it returns null, that item gets no inset
     * and nothing is drawn for it.
     */
    private DecorationCallback callback;
    private Paint paint;
    private TextPaint textPaint;

    public ImprintItemDecoration(DecorationCallback callback) {
        this.callback = callback;

        paint = new Paint();
        paint.setColor(UIUtils.getColor(R.color.white));

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(UIUtils.dip2px(24));
        textPaint.setColor(UIUtils.getColor(R.color.page_day));
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        // Walks only the child views currently attached, so the loop index is a child index and
        // the adapter position is looked up separately for the callback.
        for (int position = 0; position < childCount; position++) {
            View view = parent.getChildAt(position);
            int adapterPosition = parent.getChildAdapterPosition(view);
            final Imprint imprint = callback.getImprint(adapterPosition);
            if (imprint == null) {
                continue;
            }

            if (imprint.isShowYear) {
                // Covers exactly the 84dp inset that getItemOffsets reserved, ending at the item's
                // top edge.
                final float top = view.getTop() - UIUtils.dip2px(84);
                final float bottom = view.getTop();
                c.drawRect(left, top, right, bottom, paint);
                // The text baseline sits 21dp above the item's top and 20dp in from the left
                // padding.
                c.drawText(imprint.year, left + UIUtils.dip2px(20), bottom - UIUtils.dip2px(21), textPaint);
            } else if (imprint.isShowDate) {
                int margin = UIUtils.dip2px(20);
                // The first item gets a smaller 13dp gap, matching the 13dp inset set in
                // getItemOffsets.
                if (adapterPosition == 0) {
                    margin = UIUtils.dip2px(13);
                }
                final float top = view.getTop() - margin;
                final float bottom = view.getTop();
                c.drawRect(left, top, right, bottom, paint);
            } else {
                final float top = view.getTop() - UIUtils.dip2px(5);
                final float bottom = view.getTop();
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // If the position is unavailable, RecyclerView.NO_POSITION (-1) is passed to the callback
        // unchanged.
        int adapterPosition = parent.getChildAdapterPosition(view);
        final Imprint imprint = callback.getImprint(adapterPosition);
        if (imprint == null) {
            return;
        }

        if (imprint.isShowYear) {
            outRect.top = UIUtils.dip2px(84);
        } else if (imprint.isShowDate) {
            if (adapterPosition == 0) {
                outRect.top = UIUtils.dip2px(13);
            } else {
                outRect.top = UIUtils.dip2px(20);
            }
        } else {
            outRect.top = UIUtils.dip2px(5);
        }
    }

    public interface DecorationCallback {
        Imprint getImprint(int position);
    }
}
