/*
 * Null-safe emptiness check for text: a null value or one of zero length returns true.
 */
package com.belnevia.sdk.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
