/*
 * Int values kept in the app's private "nim_education" preferences file, read, written and removed
 * by key.
 */
package com.netease.nim.chatroom.demo.education.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.basis.util.ui.UIUtils;

/**
 * The room's stored values, such as the open hand-raise id of a lesson.
 */
public class Preferences {
    private static final String NAME = "nim_education";

    /**
     * Returns defValue when the key has never been saved or has been removed.
     */
    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void saveInt(String key, int value) {
        // apply() changes the in-memory values at once and writes the file in the background.
        sp().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    private static SharedPreferences sp() {
        return UIUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
