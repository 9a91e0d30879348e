/*
 * Builds a SpannableString that colours every occurrence of a keyword found inside a window of the
 * text; null text becomes an empty span.
 */
package com.belnevia.wisedu.plus.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class HighlightUtil {

    /**
     * 将 text 中 [start, end) 范围内（end 为 0 表示到末尾）出现的每个 keyword 标为 color
     */
    public static SpannableString highlight(Context context, String text, String keyword, String color, int start, int end) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return span;
        }
        // An end of 0 or less, or one past the text, means the rest of the text. A match that
        // would end past limit stops the loop: for "abab", keyword "ab", start 0 and end 3, only
        // 0..2 is coloured.
        int limit = end <= 0 || end > text.length() ? text.length() : end;
        int index = text.indexOf(keyword, start);
        while (index >= 0 && index + keyword.length() <= limit) {
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse, and each match gets its own span object.
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the whole match, so overlapping hits are not coloured
            // twice: "aaa" with "aa" colours only 0..2.
            index = text.indexOf(keyword, index + keyword.length());
        }
        return span;
    }
}
