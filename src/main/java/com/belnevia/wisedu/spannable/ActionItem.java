/*
 * Holds one popup action's title and the icon loaded at construction; ContextCompat.getDrawable
 * throws Resources.NotFoundException for an unknown drawableId.
 */
package com.belnevia.wisedu.spannable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One action of the SnsPopupWindow: its title and icon.
 */
public class ActionItem {
    public Drawable mDrawable;
    public CharSequence mTitle;

    public ActionItem(Context context, CharSequence title, int drawableId) {
        this.mTitle = title;
        this.mDrawable = ContextCompat.getDrawable(context, drawableId);
    }
}
