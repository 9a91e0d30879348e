/*
 * Spreads a fixed gap across the items of a grid with a given column count, so that columns stay
 * equal in width and the gaps between them stay equal. getItemOffsets works out each item's column
 * from its adapter position and splits the gap between horizontal neighbours.
 */
package com.ixsalio.zzxx.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing; // 布局间隔
    private boolean includeEdge; // 是否设置间隔在边缘

    public SpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes items fill the columns in order, each item taking exactly one column.
        int column = position % spanCount;
        if (includeEdge) {
            // With edges included, spanCount 3 and spacing 30 give left/right offsets of 30/10,
            // 20/20 and 10/30. The outer edges get 30, and each inner gap is 10 + 20 = 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top space; later rows are spaced by the bottom offset of the
            // row above.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, the same numbers give 0/20, 10/10 and 20/0, so the outer columns sit
            // flush with the parent while each inner gap stays 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

}
