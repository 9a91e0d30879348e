/*
 * Converts Chinese text to toneless, lower-case ASCII pinyin through a single shared ICU
 * transliterator, which one lazily created, synchronized singleton holds.
 */
package com.belnevia.wisedu.campus.activity.chooseSchool;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into toneless lower-case pinyin; other characters pass through.
 */
public class CharacterParser {
    private static CharacterParser sInstance;

    /**
     * The ICU chain turns Han into accented Latin, strips the accents to ASCII and lowercases the
     * result.
     */
    private final Transliterator mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    private CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        // Spaces between syllables are removed, so 中国 becomes "zhongguo". Null input becomes an
        // empty string.
        return mTransliterator.transliterate(chs).replace(" ", "");
    }
}
