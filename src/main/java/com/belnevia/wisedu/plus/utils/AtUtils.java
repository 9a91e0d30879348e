/*
 * Tracks @mentions typed into an EditText and builds styled, clickable text for feed items. listen
 * attaches a TextWatcher that records where an "@" is typed and, when more than one character is
 * deleted, works out which "@name " token went and drops that entry from atPeopleList;
 * getAtPeopleList hands out a copy. All of this state is static, so it is shared by every EditText
 * passed to listen, and each listen call clears the list. getAtContent turns a FreshItem's content
 * into a SpannableString with an optional top icon and a clickable colored span for each mentioned
 * user, and ClickableMovementMethod dispatches taps on those spans.
 */
package com.belnevia.wisedu.plus.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.model.AtPeople;
import com.belnevia.wisedu.user.utils.SpanStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtUtils {

    public static final String TAG = "AtUtils";
    public static final int REQUEST_AT_PEOPLE = 0x30;
    private static final List<AtPeople> atPeopleList = new ArrayList<>();
    public static final String USER = "user";
    private static boolean isProcessing = false;
    private static int insertWhere;
    private static String beforeText;
    private static String afterText;

    /**
     * Handles touches on ClickableSpans: ACTION_DOWN highlights the span by selecting its range,
     * and ACTION_UP calls its onClick. One shared instance is created lazily.
     */
    public static class ClickableMovementMethod extends BaseMovementMethod {
        private static ClickableMovementMethod sInstance;

        public static ClickableMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new ClickableMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getActionMasked();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point into layout coordinates by removing padding and adding
                // scroll, so the offset lookup hits the character under the finger.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // When several spans overlap the offset, only the first one returned is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    // Consumes down and up events over a link; any other touch returns false and
                    // is left to the view.
                    return true;
                } else {
                    // A touch outside any link clears an earlier link highlight.
                    Selection.removeSelection(buffer);
                }
            }
            return false;
        }

        @Override
        public void initialize(TextView widget, Spannable text) {
            // Starts with no selection, so no link appears highlighted when text is first set.
            Selection.removeSelection(text);
        }
    }


    // 比较前后文本中的 @XXX 串，返回第一个不同的序号
    private static int deleteWhich(String beforeText, String afterText) {
        List<String> listBefore = new ArrayList<>();
        List<String> listAfter = new ArrayList<>();

        // Matches "@" followed by non-@ characters and ending in whitespace. Example: before "@a
        // @b ", after "@b " gives lists ["@a ","@b "] and ["@b "]; index 0 differs, so 0 is
        // returned. For before "@a @b " and after "@a ", no index differs and size 1 is returned.
        Pattern compile = Pattern.compile("@[^@]+\\s");
        Matcher matcher = compile.matcher(beforeText);
        while (matcher.find()) {
            LogUtils.d(TAG, matcher.group());
            listBefore.add(matcher.group());
        }

        matcher = compile.matcher(afterText);

        while (matcher.find()) {
            LogUtils.d(TAG, "-: " + matcher.group());
            listAfter.add(matcher.group());
        }


        int size = listAfter.size();
        for (int i = 0; i < size; i++) {
            if (!listAfter.get(i).equalsIgnoreCase(listBefore.get(i))) {
                return i;
            }
        }

        return listAfter.size();
    }


    public static void listen(final Activity activity, final EditText editText) {
        atPeopleList.clear();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A snapshot is taken before every change so that deleteWhich can compare the full
                // text before and after the edit.
                beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.d(TAG, "onTextChanged=" + s + ",start=" + start + ",count=" + count
                        + ",before=" + before);
                afterText = s.toString();
                // count == 1 means exactly one character was inserted, as when typing normally;
                // pastes of longer text are ignored.
                if (!isProcessing && count == 1) {
                    // 如果不是正在处理，且新的字符串长度为1，即只输入了一个字符时，才做处理。
                    String input = afterText.substring(start, start + count);
                    LogUtils.d(TAG, "input=" + input);
                    if (input.equalsIgnoreCase("@")) {
                        // 如果输入的新增字符串是@，则记录插入的位置
                        insertWhere = start + 1;
                    }
                }

                if (!isProcessing && count == 0) {
                    // 不是正在处理，且新增字符数为0，即有删除字符时
                    if (before > 1) {
                        // 删除了1个以上字符的串，判断删除的是第几个@XXX
                        int which = deleteWhich(beforeText, afterText);
                        LogUtils.d(TAG, "删除了第" + which + "个@");
                        // This check skips removal when which equals the list size or is larger,
                        // for example when the deleted text did not change any @ token.
                        if (which < atPeopleList.size()) {
                            // 删掉这缓存中的人
                            atPeopleList.remove(which);
                        }

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static List<AtPeople> getAtPeopleList() {
        // Returns a copy, so callers cannot change the tracked list.
        List<AtPeople> atPeoples = new ArrayList<>(atPeopleList.size());
        atPeoples.addAll(atPeopleList);
        return atPeoples;
    }


    public static SpannableString getAtContent(final FreshItem freshItem) {
        String content = freshItem.content;

        if (freshItem.isTop) {
            // "顶" is a one-character placeholder; the ImageSpan set on range 0..1 below draws the
            // top icon in its place.
            content = "顶" + content;
        }
        if(TextUtils.isEmpty(content)) {
            return new SpannableString("");
        }

        SpannableString spanStr = new SpannableString(content);

        if (freshItem.isTop) {
            Drawable d = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.ding);
            // The icon is sized to a 15dp square, aligned to the bottom of the line.
            d.setBounds(0, 0, UIUtils.dip2px(15), UIUtils.dip2px(15));
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
            spanStr.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        if (freshItem.getAtUsers() != null && freshItem.getAtUsers().size() > 0) {
            final int linkColor = Color.parseColor("#52c7ca");
            for (final AtPeople user : freshItem.getAtUsers()) {
                final String name = user.getUserName();
                // Each span covers "@" plus the name. For example, name "Li" found at index 4
                // gives the range 4 to 7, covering "@Li". The loop searches again from eIndex to
                // catch every occurrence and stops when indexOf returns -1.
                int sIndex = content.indexOf("@" + name);
                int eIndex = sIndex + name.length() + 1;
                while (sIndex >= 0) {
                    ClickableSpan clickSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) { // 重写此方法可以改变样式
                            ds.setColor(linkColor);
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            freshItem.getAtPeopleByName(name);
                        }
                    };
                    spanStr.setSpan(clickSpan, sIndex, eIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sIndex = content.indexOf("@" + name, eIndex);
                    eIndex = sIndex + name.length() + 1;
                }
            }
        }
        // Topic and emotion spans are applied afterwards, on top of the @ and icon spans.
        return SpanStringUtils.getEmotionContent(SpanStringUtils.getTopicContent(spanStr));
    }
}
