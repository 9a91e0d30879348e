/*
 * Reads and writes typed values in one private SharedPreferences file named by
 * BasisConstants.SP_FILE_NAME, opened through the application context on every call. Getters
 * return the given default when the key is absent. Setters use apply, which updates the in-memory
 * copy at once and writes to disk in the background, so a get that follows already sees the new
 * value.
 */
package com.module.basis.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.basis.system.config.BasisConstants;
import com.module.basis.util.ui.UIUtils;

/**
 * 底座的 SharedPreferences 读写，文件名取自 BasisConstants.SP_FILE_NAME
 */
public class SPCacheUtil {

    public static SharedPreferences getSharedPreferences() {
        return UIUtils.getContext().getSharedPreferences(BasisConstants.SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        // Reading a key that was stored as another type makes SharedPreferences throw
        // ClassCastException.
        return getSharedPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }
}
