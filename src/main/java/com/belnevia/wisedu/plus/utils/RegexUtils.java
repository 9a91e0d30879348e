/*
 * Null-safe checks that a whole input is a simple mobile number or an email address;
 * Pattern.matches compiles the pattern on each call and must match the entire input.
 */
package com.belnevia.wisedu.plus.utils;

import java.util.regex.Pattern;

public class RegexUtils {
    private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";
    /**
     * Word runs joined by single '-', '+' or '.' before the '@', then domain parts joined by '-'
     * or '.' with at least one dot.
     */
    private static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

    /**
     * 简单手机号：1 开头的 11 位数字
     */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && Pattern.matches(REGEX_MOBILE_SIMPLE, input);
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && Pattern.matches(REGEX_EMAIL, input);
    }
}
