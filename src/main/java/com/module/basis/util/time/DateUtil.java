/*
 * Formats times as Chinese display strings with SimpleDateFormat in Locale.CHINA and the default
 * time zone, and derives week-day and star-sign names. A new formatter is made on every call, so
 * no formatter is shared. toSimpleTime compares a date's yyyy-MM-dd text with today's and
 * yesterday's to pick a form, and formatKf5Time puts relative wording in front of it.
 */
package com.module.basis.util.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateUtil {

    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getTodayDate() {
        return format("yyyy-MM-dd", new Date());
    }

    /**
     * 昨天，yyyy-MM-dd
     */
    public static String getYesterdayDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format("yyyy-MM-dd", calendar.getTime());
    }

    /**
     * 今天，M月d日
     */
    public static String getDate() {
        return format("M月d日", new Date());
    }

    /**
     * 今天是星期几，如 "星期一"
     */
    public static String getWeekDay() {
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 indexes WEEK_NAMES,
        // which starts with Sunday.
        return WEEK_NAMES[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 星期序号：周一 "1" ... 周日 "7"
     */
    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return String.valueOf(day == 0 ? 7 : day);
    }

    /**
     * HH:mm
     */
    public static String getFormatTime(long time) {
        return format("HH:mm", new Date(time));
    }

    /**
     * 年月日时分秒，yyyy-MM-dd HH:mm:ss
     */
    public static String formateNYRSFM(long time) {
        return format("yyyy-MM-dd HH:mm:ss", new Date(time));
    }

    /**
     * 消息时间：今天 HH:mm，昨天 "昨天 HH:mm"，今年 MM-dd HH:mm，更早 yyyy-MM-dd
     */
    public static String toSimpleTime(long time) {
        Date date = new Date(time);
        String day = format("yyyy-MM-dd", date);
        if (day.equals(getTodayDate())) {
            return format("HH:mm", date);
        } else if (day.equals(getYesterdayDate())) {
            return "昨天 " + format("HH:mm", date);
        } else if (format("yyyy", date).equals(format("yyyy", new Date()))) {
            return format("MM-dd HH:mm", date);
        }
        return day;
    }

    /**
     * 相对时间：1分钟内"刚刚"，1小时内"N分钟前"，其余同 toSimpleTime
     */
    public static String formatKf5Time(long time) {
        long diff = System.currentTimeMillis() - time;
        // A future time gives a negative diff, fails both tests and goes to toSimpleTime. A diff
        // of 150000 ms gives 150000 / 60000 = 2, "2分钟前", with the minutes truncated.
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        return toSimpleTime(time);
    }

    /**
     * 由生日(yyyy-MM-dd)得出星座，无法解析时返回 ""
     */
    public static String getConstellation(String birthDate) {
        if (birthDate == null) {
            return "";
        }
        // Splits on "-", "/" or a space, so "1990-01-25", "1990/01/25" and "1990 01 25" all parse;
        // the year part is never checked.
        String[] parts = birthDate.trim().split("[-/ ]");
        if (parts.length < 3) {
            return "";
        }
        int month;
        int day;
        try {
            month = Integer.parseInt(parts[1]);
            day = Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            return "";
        }
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // startDays[m-1] is the day the next sign begins in month m: before that day the sign is
        // names[m-1], otherwise names[m]. For 01-25, 25 >= 20 gives names[1], 水瓶座. For 12-25, 25
        // >= 22 gives names[12], the second 摩羯座.
        return day < startDays[month - 1] ? names[month - 1] : names[month];
    }
}
