/*
 * Counts null, "" and whitespace-only text as empty; isNotEmpty returns the opposite.
 */
package com.netease.nim.chatroom.demo.base.util;

public class StringUtil {

    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    public static boolean isNotEmpty(String input) {
        return !isEmpty(input);
    }
}
