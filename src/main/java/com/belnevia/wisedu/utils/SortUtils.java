/*
 * Reorders dest in place to follow the order of the items in src, matched by equals and hashCode;
 * items absent from src are placed first.
 */
package com.belnevia.wisedu.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 按照src中对象的索引对dest进行排序，不在src中的对象排在前面
 */

public class SortUtils {
    public static void sortList(List<?> dest, List<?> src) {
        Map<Object, Integer> indexMap = new HashMap<>();
        int index = 0;
        // If an item occurs twice in src, its last index wins.
        for (Object obj : src) {
            indexMap.put(obj, index++);
        }
        Collections.sort(dest, (o1, o2) -> {
            Integer index1 = indexMap.get(o1);
            Integer index2 = indexMap.get(o2);
            // For example, src [b, a] and dest [a, x, b] give [x, b, a]; items missing from src
            // compare as equal, and the stable sort keeps their original order.
            if (index1 == null) return index2 == null ? 0 : -1;
            if (index2 == null) return 1;
            return index1.compareTo(index2);
        });
    }
}
