/*
 * Null-safe emptiness check for collections: a null reference or one with no elements returns
 * true.
 */
package com.belnevia.sdk.utils;

import java.util.Collection;

public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
