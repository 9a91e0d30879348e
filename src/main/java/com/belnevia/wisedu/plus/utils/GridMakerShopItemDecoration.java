/*
 * Splits the spacing gap between neighbours. Item 0 gets half on its right and the others half on
 * their left; item 1 also gets half below and any later item half above, so each gap totals
 * spacing.
 */
package com.belnevia.wisedu.plus.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 三个店铺的横向两行网格：第一个占两行，其余两个在第二列上下排列，之间留 spacing
 */
public class GridMakerShopItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridMakerShopItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.right = spacing / 2;
        } else {
            outRect.left = spacing / 2;
            if (position == 1) {
                outRect.bottom = spacing / 2;
            } else {
                outRect.top = spacing / 2;
            }
        }
    }
}
