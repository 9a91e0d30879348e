/*
 * Reports reaching the top or the bottom of its content to one optional listener, checked on every
 * scroll change.
 */
package com.belnevia.wisedu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells when it reaches its start or its end.
 */
public class CustomNoteScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollToStart();

        void onScrollToEnd();
    }

    private OnScrollChangeListener onScrollChangeListener;

    public CustomNoteScrollView(Context context) {
        super(context);
    }

    public CustomNoteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener == null || getChildCount() == 0) {
            return;
        }
        if (t == 0) {
            onScrollChangeListener.onScrollToStart();
        } else if (t + getHeight() >= getChildAt(0).getHeight()) {
            onScrollChangeListener.onScrollToEnd();
        }
    }
}
