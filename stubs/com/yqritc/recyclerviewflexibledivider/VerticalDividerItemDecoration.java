// Stand-in for FlexibleDivider's VerticalDividerItemDecoration (com.yqritc.recyclerviewflexibledivider).
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A line right of each item of a horizontal list, inset by the margins at top and bottom. */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    private VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect dividerBounds(RecyclerView parent, View child) {
        // Unlike the library, this ignores the child's layout margins and reversed layouts; the
        // line always starts at its right edge.
        int left = child.getRight() + (int) child.getTranslationX();
        return new Rect(left, parent.getPaddingTop() + marginStart,
                left + size, parent.getHeight() - parent.getPaddingBottom() - marginEnd);
    }

    @Override
    protected void setOffset(Rect outRect) {
        outRect.set(0, 0, size, 0);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
