/*
 * Static read and write helpers over four private SharedPreferences files. Booleans go in
 * READ_STATE, strings in DEVICE_STATE, ints in TRIBE_STATUS, and other strings in
 * EXPAND_VISIT_RECORD. Each put commits synchronously and returns commit's result, and each get
 * catches exceptions and returns the default. The method used fixes which file a key lives in, so
 * a value written with putString can only be read back with getString, not getExpandString.
 */
package com.belnevia.wisedu.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.basis.util.ui.UIUtils;

/**
 * 存储资讯已读状态
 */

public class InfoSpUtil {
    /**
     * Used as a file name passed to getSharedPreferences, not as a key inside it.
     */
    public static final String READ_STATE = "info_read_state"; // 用于存储已读状态
    public static final String DEVICE_STATE = "device_state";
    private static final String EXPAND_VISIT_RECORD = "expand_visit_record";
    public static final String TRIBE_STATUS = "tribe_status";
    public static final String DEVICE_ID = "device_id";

    public static SharedPreferences getSharedPreferences() {
        return UIUtils.getContext().getSharedPreferences(READ_STATE, Context.MODE_PRIVATE);
    }

    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // commit writes to disk before returning and reports false if the write fails, so this
        // blocks the calling thread.
        return editor.putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // The catch covers, for example, a ClassCastException when the key already holds a
        // non-boolean value in this file.
        try {
            SharedPreferences sp = getSharedPreferences();
            return sp.getBoolean(key, defValue);
        } catch (Exception e) {
            // 读取失败时返回默认值
        }
        return defValue;
    }

    public static boolean contains(String key) {
        // Checks only the READ_STATE file; keys written by the string, int or expand helpers are
        // not seen here.
        SharedPreferences sp = getSharedPreferences();
        return sp.contains(key);
    }

    public static SharedPreferences getDeviceSharedPreferences() {
        return UIUtils.getContext().getSharedPreferences(DEVICE_STATE, Context.MODE_PRIVATE);
    }

    public static boolean putString(String key, String value) {
        SharedPreferences.Editor editor = getDeviceSharedPreferences().edit();
        // Goes to the DEVICE_STATE file, not the READ_STATE file that the boolean helpers use.
        return editor.putString(key, value).commit();
    }


    public static String getString(String key, String defValue) {
        try {
            SharedPreferences sp = getDeviceSharedPreferences();
            return sp.getString(key, defValue);
        } catch (Exception e) {
            // 读取失败时返回默认值
        }
        return defValue;
    }

    /*
     * 存储圈子状态
     */

    public static SharedPreferences getTribeSharedPreferences() {
        return UIUtils.getContext().getSharedPreferences(TRIBE_STATUS, Context.MODE_PRIVATE);
    }

    public static boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = getTribeSharedPreferences().edit();
        return editor.putInt(key, value).commit();
    }

    public static int getInt(String key) {
        try {
            SharedPreferences sp = getTribeSharedPreferences();
            // The default is fixed at 0, so a stored 0 cannot be told apart from a missing key.
            return sp.getInt(key, 0);
        } catch (Exception e) {
            // 读取失败时返回默认值
        }
        return 0;
    }

    /*
     * 浏览到派记录
     */
    public static SharedPreferences getExpandSharedPreferences() {
        return UIUtils.getContext().getSharedPreferences(EXPAND_VISIT_RECORD, Context.MODE_PRIVATE);
    }

    public static boolean putExpandString(String key, String value) {
        SharedPreferences.Editor editor = getExpandSharedPreferences().edit();
        // Same key can coexist with one in DEVICE_STATE, since this writes to EXPAND_VISIT_RECORD.
        return editor.putString(key, value).commit();
    }

    public static String getExpandString(String key, String defValue) {
        try {
            SharedPreferences sp = getExpandSharedPreferences();
            return sp.getString(key, defValue);
        } catch (Exception e) {
            // 读取失败时返回默认值
        }
        return defValue;
    }
}
