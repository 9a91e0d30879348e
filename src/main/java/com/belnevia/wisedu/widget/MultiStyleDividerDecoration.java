/*
 * Paints a grey bar under each row of a RecyclerView and reserves room for it below the row.
 * getItemOffsets and onDraw both ask hasDivider, so space is reserved exactly where a bar is
 * painted. onDraw then asks sameTypeAsNext, which compares adapter view types, to pick each bar's
 * left edge.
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
 * Dividers of two styles under the rows: between two rows of the same type it starts after the
 * avatar; where the row type changes (a section ends) it runs the full width. The last row gets
 * none.
 */
public class MultiStyleDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint dividerPaint = new Paint();
    private final int dividerHeight;
    private final int insetLeft;

    public MultiStyleDividerDecoration() {
        dividerPaint.setColor(UIUtils.getContext().getResources().getColor(R.color.grey_lv6));
        dividerHeight = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height);
        insetLeft = UIUtils.dip2px(70);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(parent, position)) {
                continue;
            }
            // Example: view types 1, 1, 2 give row 0 a bar starting at the left padding plus
            // insetLeft, and row 1, where the type changes, a bar starting at the left padding
            // itself.
            int left = parent.getPaddingLeft() + (sameTypeAsNext(parent, position) ? insetLeft : 0);
            c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent, parent.getChildAdapterPosition(view))) {
            // The bar is drawn in this strip, from child.getBottom() down, so this offset and the
            // drawn height must stay equal or bars overlap the next row.
            outRect.bottom = dividerHeight;
        }
    }

    private boolean hasDivider(RecyclerView parent, int position) {
        return position != RecyclerView.NO_POSITION && parent.getAdapter() != null
                && position < parent.getAdapter().getItemCount() - 1;
    }

    private boolean sameTypeAsNext(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Reads position + 1, so call it only after hasDivider has held, which ensures a next row
        // exists.
        return adapter.getItemViewType(position) == adapter.getItemViewType(position + 1);
    }
}
