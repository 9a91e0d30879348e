/*
 * Writes info messages to the Android log under the tag "task", but only while the static debug
 * flag, on by default, is set.
 */
package com.belnevia.wisedu.launcher.utils;

import android.util.Log;

public class DispatcherLog {

    private static boolean sDebug = true;

    public static void i(String msg){
        if (!sDebug) {
            return;
        }
        Log.i("task", msg);
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean sDebug) {
        DispatcherLog.sDebug = sDebug;
    }
}
