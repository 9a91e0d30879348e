/*
 * Turns Chinese text into lowercase ASCII pinyin with ICU's transliterator; null gives an empty
 * string.
 */
package com.belnevia.wisedu.user.utils;

import android.icu.text.Transliterator;

public class PinyinUtils {

    /**
     * 汉字转为小写拼音，其他字符不变，例如 "北京1中" 为 "beijing1zhong"
     */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        // Every space is removed afterwards, including spaces already in the input, so syllables
        // run together.
        return Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower").transliterate(text).replace(" ", "");
    }
}
