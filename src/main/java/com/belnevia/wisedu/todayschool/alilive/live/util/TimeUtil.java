package com.belnevia.wisedu.todayschool.alilive.live.util;

/**
 * Double-click guards: true when a click comes within 3 s (isDoubleClick3) or 4 s
 * (isDoubleClick4) of the last accepted one.
 */
public class TimeUtil {
    private static long lastClick3;
    private static long lastClick4;

    public static boolean isDoubleClick3() {
        long now = System.currentTimeMillis();
        if (now - lastClick3 < 3000) {
            return true;
        }
        lastClick3 = now;
        return false;
    }

    public static boolean isDoubleClick4() {
        long now = System.currentTimeMillis();
        if (now - lastClick4 < 4000) {
            return true;
        }
        lastClick4 = now;
        return false;
    }
}
