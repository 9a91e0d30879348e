package com.belnevia.wisedu.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable name drawn in the given colour, without underline.
 */
public abstract class SpannableClickable extends ClickableSpan {
    private final int textColor;

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
