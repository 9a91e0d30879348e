// Stand-in for the FlexibleDivider library (com.yqritc.recyclerviewflexibledivider), which is not served.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Draws a line of one colour and size between the items of a list, leaving out the last one. */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final Paint paint = new Paint();
    protected final int size;
    protected final int marginStart;
    protected final int marginEnd;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        paint.setColor(builder.color);
        size = builder.size;
        marginStart = builder.marginStart;
        marginEnd = builder.marginEnd;
    }

    /** The rectangle of the divider after {@code child}, given the list's bounds. */
    protected abstract Rect dividerBounds(RecyclerView parent, View child);

    /** Makes room for a divider after the item. */
    protected abstract void setOffset(Rect outRect);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last item never gets a divider in this stub; in the library that is only the
        // default, and its builder's showLastDivider() adds one.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            setOffset(outRect);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
                c.drawRect(dividerBounds(parent, child), paint);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        protected final Context context;
        /**
         * An unset colour gives light grey in this stub, whereas the library then draws the
         * theme's android:listDivider drawable instead.
         */
        private int color = 0xFFDDDDDD;
        private int size = 2;
        private int marginStart;
        private int marginEnd;

        protected Builder(Context context) {
            this.context = context;
        }

        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        public T colorResId(int colorId) {
            return color(context.getResources().getColor(colorId));
        }

        public T sizeResId(int sizeId) {
            size = context.getResources().getDimensionPixelSize(sizeId);
            return (T) this;
        }

        public T marginResId(int startId, int endId) {
            marginStart = context.getResources().getDimensionPixelSize(startId);
            marginEnd = context.getResources().getDimensionPixelSize(endId);
            return (T) this;
        }
    }
}
