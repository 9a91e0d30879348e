// Stand-in for FlexibleDivider's HorizontalDividerItemDecoration (com.yqritc.recyclerviewflexibledivider).
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A line under each item of a vertical list, inset by the margins at left and right. */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect dividerBounds(RecyclerView parent, View child) {
        // Unlike the library, this ignores the child's layout margins and reversed layouts; the
        // line always starts at its bottom.
        int top = child.getBottom() + (int) child.getTranslationY();
        return new Rect(parent.getPaddingLeft() + marginStart, top,
                parent.getWidth() - parent.getPaddingRight() - marginEnd, top + size);
    }

    @Override
    protected void setOffset(Rect outRect) {
        outRect.set(0, 0, 0, size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
