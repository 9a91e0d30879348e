package com.belnevia.wisedu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What a person reads on a screen: the texts of the shown text views under a view, in layout order, each in brackets. */
public final class ShownTexts {

    private ShownTexts() {
    }

    public static String of(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
