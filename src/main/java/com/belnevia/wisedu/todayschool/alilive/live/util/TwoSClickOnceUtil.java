package com.belnevia.wisedu.todayschool.alilive.live.util;

/**
 * True for the first click of each two-second window.
 */
public class TwoSClickOnceUtil {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 2000) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
