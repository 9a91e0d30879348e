/*
 * Builds a run of tab characters plus a trailing space whose measured width, in the TextView's
 * paint, reaches about 50dp, for use as leading whitespace.
 */
package com.belnevia.wisedu.user.utils;

import android.text.Layout;
import android.text.TextPaint;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;

public class TextUtil {

    public static String getSpaceStr(TextView textView) {

        TextPaint paint = textView.getPaint();

        String str1 = "\t\t\t\t\t\t\t";     // 要返回的字符

        String str2 = "\t";   // 要补全的字符
        str1 += str2;

        int l2 = UIUtils.dip2px(50);         // 要占的宽度
        float l1 = Layout.getDesiredWidth(str1, 0, str1.length(), paint);
        int count = 10;        // 循环次数
        // Starts at 8 tabs and adds 2 per round, re-measuring each time, until the width reaches
        // 50dp or 10 rounds pass. The result therefore holds 8 to 28 tabs.
        while (count-- > 0 && l1 < l2) {
            str1 += str2;
            str1 += str2;
            l1 = Layout.getDesiredWidth(str1, 0, str1.length(), paint);
        }

        str1 += " ";
        return str1;

    }

}
