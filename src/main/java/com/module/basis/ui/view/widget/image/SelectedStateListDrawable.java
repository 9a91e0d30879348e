/*
 * A state list that uses the same drawable for every state. Whenever the state set contains
 * selected or pressed, it tints the drawable with one colour in SRC_IN mode; otherwise it clears
 * the tint.
 */
package com.module.basis.ui.view.widget.image;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 选中(或按下)时把图标染成指定颜色
 */
public class SelectedStateListDrawable extends StateListDrawable {

    private final int mSelectedColor;

    public SelectedStateListDrawable(Drawable drawable, int selectedColor) {
        mSelectedColor = selectedColor;
        addState(new int[]{android.R.attr.state_selected}, drawable);
        addState(new int[]{android.R.attr.state_pressed}, drawable);
        // An empty state set matches any state, so this entry is the fallback when neither
        // selected nor pressed is present.
        addState(new int[]{}, drawable);
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean selected = false;
        for (int state : states) {
            if (state == android.R.attr.state_selected || state == android.R.attr.state_pressed) {
                selected = true;
            }
        }
        if (selected) {
            setColorFilter(mSelectedColor, PorterDuff.Mode.SRC_IN);
        } else {
            clearColorFilter();
        }
        return super.onStateChange(states);
    }

    /**
     * Always reporting stateful makes the host view pass every state change to onStateChange,
     * which switches the tint.
     */
    @Override
    public boolean isStateful() {
        return true;
    }
}
