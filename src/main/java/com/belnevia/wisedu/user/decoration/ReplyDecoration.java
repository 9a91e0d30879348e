/*
 * Draws a one-pixel #EEEEEE line under each visible row: getItemOffsets reserves the gap and
 * onDraw paints it.
 */
package com.belnevia.wisedu.user.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的 1px 分割线
 */
public class ReplyDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public ReplyDecoration() {
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // Reserves 1px under every item; without this gap, the row's own content would cover the
        // line.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, so rows that are off screen draw nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Spans from the child's bottom to its bottom plus 1, exactly the reserved gap; for
            // example, a row whose bottom is at 200 gets a line from 200 to 201.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
        }
    }
}
