/*
 * Runs a Runnable on the main thread: immediately and synchronously when the caller is already
 * there, otherwise posted to one shared main-looper Handler to run later.
 */
package com.belnevia.wisedu.todayschool.alilive.live.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
