/*
 * Counts null, "" and whitespace-only strings such as "  " as empty; isNotEmpty returns the
 * opposite.
 */
package com.module.basis.util.string;

/**
 * 字符串判空：null、"" 与全空白都算空
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
