/*
 * Orders SortModel entries: entries indexed under "#" go last, then entries sort by index letter,
 * and entries that share a letter sort by their pinyin.
 */
package com.belnevia.wisedu.campus.activity.chooseSchool;

import java.util.Comparator;

/**
 * 按首字母排序: by index letter, entries under "#" last; within one letter by pinyin.
 */
public class PinyinComparator implements Comparator<SortModel<?>> {

    @Override
    public int compare(SortModel<?> o1, SortModel<?> o2) {
        boolean other1 = "#".equals(o1.sortLetters);
        boolean other2 = "#".equals(o2.sortLetters);
        // Exactly one side is "#". For example, "#" against "A" returns 1, so the "#" entry sorts
        // after.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        // String.valueOf turns a null letter into the text "null", so the comparison never throws
        // on a null field.
        int byLetter = String.valueOf(o1.sortLetters).compareTo(String.valueOf(o2.sortLetters));
        if (byLetter != 0) {
            return byLetter;
        }
        return String.valueOf(o1.pinyin).compareTo(String.valueOf(o2.pinyin));
    }
}
