/*
 * Forwards each message to android.util.Log under the caller's tag at debug, info or error level,
 * with no switch to turn output off.
 */
package com.netease.nim.chatroom.demo.base.util.log;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
