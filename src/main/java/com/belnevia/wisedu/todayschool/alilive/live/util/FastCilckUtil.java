package com.belnevia.wisedu.todayschool.alilive.live.util;

/**
 * True when a click comes within a second of the last accepted one.
 */
public class FastCilckUtil {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 1000;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
