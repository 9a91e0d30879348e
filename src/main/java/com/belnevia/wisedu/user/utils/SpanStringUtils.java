/*
 * Turns "[name]" codes in text into inline emoji images looked up in EmojiUtil's map, and colors
 * "#topic#" runs. Both public emotion methods lead into one private method that differs only in
 * the pixel size of the image: the TextView's text size or 16dp. The emoji map is loaded on first
 * use and kept in a static field for later calls.
 */
package com.belnevia.wisedu.user.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanStringUtils {

    /**
     * Matches a bracketed name with no bracket inside, so "[[a]" yields only "[a]".
     */
    private static final Pattern EMOTION = Pattern.compile("\\[[^\\[\\]]+\\]");
    /**
     * Matches "#", then characters that are neither "#" nor whitespace, then "#": "#ab#" matches,
     * "#a b#" does not.
     */
    private static final Pattern TOPIC = Pattern.compile("#[^#\\s]+#");
    private static Map<String, Integer> emojiMap;

    /**
     * 把 [表情名] 换成表情图，大小与 tv 的文字一致
     */
    public static SpannableString getEmotionContent(Context context, TextView tv, String source) {
        return getEmotionContent(source, (int) tv.getTextSize());
    }

    public static SpannableString getEmotionContent(CharSequence source) {
        return getEmotionContent(source, UIUtils.dip2px(16));
    }

    private static SpannableString getEmotionContent(CharSequence source, int size) {
        SpannableString spannable = new SpannableString(source == null ? "" : source);
        if (emojiMap == null) {
            emojiMap = EmojiUtil.getEmojiMap();
        }
        Matcher matcher = EMOTION.matcher(spannable);
        while (matcher.find()) {
            Integer resId = emojiMap.get(matcher.group());
            // Names missing from the map, or mapped to 0, stay as plain text.
            if (resId != null && resId != 0) {
                Drawable drawable = UIUtils.getResources().getDrawable(resId);
                // Square bounds, size by size pixels, so the image matches the text height.
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * 高亮 #话题#
     */
    public static SpannableString getTopicContent(SpannableString source) {
        // Spans are added to the passed object itself, and that same object is returned.
        Matcher matcher = TOPIC.matcher(source);
        while (matcher.find()) {
            source.setSpan(new ForegroundColorSpan(Color.parseColor("#3E7CF5")), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return source;
    }
}
