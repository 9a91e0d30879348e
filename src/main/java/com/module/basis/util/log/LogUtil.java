/*
 * Writes messages to the Android log under the single tag "basis", one method per level. Each
 * level is gated by its own public allowX flag, and all of them start false, so nothing is written
 * until a caller turns a level on. DEBUG_MODE is not read by any of these methods.
 */
package com.module.basis.util.log;

import android.util.Log;

/**
 * 底座日志工具：DEBUG_MODE 总开关，allowX 控制各级别输出
 */
public class LogUtil {

    private static final String TAG = "basis";

    public static boolean DEBUG_MODE = false;

    public static boolean allowD = false;
    public static boolean allowE = false;
    public static boolean allowI = false;
    public static boolean allowV = false;
    public static boolean allowW = false;

    public static void d(String msg) {
        // String.valueOf writes a null message as the text "null" instead of passing null on to
        // Log.
        if (allowD) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (allowE) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        if (allowE) Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void i(String msg) {
        if (allowI) Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg, Throwable tr) {
        if (allowI) Log.i(TAG, String.valueOf(msg), tr);
    }

    public static void v(String msg) {
        if (allowV) Log.v(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (allowW) Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String msg, Throwable tr) {
        if (allowW) Log.w(TAG, String.valueOf(msg), tr);
    }
}
