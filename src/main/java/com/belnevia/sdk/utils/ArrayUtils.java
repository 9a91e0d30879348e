/*
 * Null-safe emptiness check for arrays: a null array and a zero-length array both count as empty.
 */
package com.belnevia.sdk.utils;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }
}
