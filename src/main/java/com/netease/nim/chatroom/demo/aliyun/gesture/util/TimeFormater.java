/*
 * Turns a millisecond duration into clock text and drops the leftover milliseconds. 3,725,000 ms
 * is 1 h 2 min 5 s, "01:02:05", while 65,000 ms gives "01:05". Locale.US keeps the digits ASCII.
 */
package com.netease.nim.chatroom.demo.aliyun.gesture.util;

import java.util.Locale;

public class TimeFormater {

    /**
     * mm:ss, or hh:mm:ss from an hour on.
     */
    public static String formatMs(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
