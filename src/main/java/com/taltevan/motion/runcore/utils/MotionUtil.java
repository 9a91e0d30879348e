/*
 * Formats run figures for display. Locale.US keeps digits and the decimal point the same on every
 * device language.
 */
package com.taltevan.motion.runcore.utils;

import java.util.Locale;

public class MotionUtil
{
    /**
     * 秒 --> "时:分:秒"
     */
    public static String toTimer(int seconds)
    {
        // Example: 3725 s gives 01:02:05. Hours are not capped, so 90000 s gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 米 --> 公里，两位小数
     */
    public static String toKM(double meters)
    {
        return String.format(Locale.US, "%.2f", meters / 1000);
    }

    /**
     * 速度(米/秒) --> 配速 分'秒" 每公里
     */
    public static String toSpeed(double metersPerSecond)
    {
        if (metersPerSecond <= 0)
            return "--'--\"";
        // Example: 2.5 m/s gives 400 s per km, shown as 6'40". Zero or negative speed shows dashes
        // and avoids dividing by zero.
        int secondsPerKm = (int)Math.round(1000 / metersPerSecond);
        return String.format(Locale.US, "%d'%02d\"", secondsPerKm / 60, secondsPerKm % 60);
    }

    /**
     * 跑步热量(千卡) = 体重(kg) * 距离(km) * 1.036
     */
    public static int simpleRunCalcuCalorie(double weight, double meters)
    {
        // Example: 60 kg over 5000 m gives 310.8, truncated to 310.
        return (int)(weight * meters / 1000 * 1.036);
    }
}
