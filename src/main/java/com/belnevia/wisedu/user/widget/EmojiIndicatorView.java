/*
 * Shows one dot per emoji page in a horizontal row, with the dot at the given position in the
 * selected color. initIndicator rebuilds the dots and marks the first; playBy recolors them for
 * any position.
 */
package com.belnevia.wisedu.user.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belnevia.wisedu.R;
import com.module.basis.util.ui.UIUtils;

/**
 * 表情页的圆点指示器
 */
public class EmojiIndicatorView extends LinearLayout {

    public EmojiIndicatorView(Context context) {
        super(context);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initIndicator(int count) {
        // Old dots go first, so calling again with a new page count does not append to them.
        removeAllViews();
        int size = UIUtils.dip2px(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            // Half the dot size on each side leaves one dot size between neighbours: 6dp dots with
            // 6dp gaps.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        playBy(0);
    }

    public void playBy(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets its own drawable; a position outside 0 to count - 1 leaves every dot
            // in the normal color.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.user_indicator_selected : R.color.user_indicator_normal));
            getChildAt(i).setBackground(dot);
        }
    }
}
