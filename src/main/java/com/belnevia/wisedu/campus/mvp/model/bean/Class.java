/*
 * Describes one timetable item with public string fields and section-kind constants. isOut decides
 * whether the current wall-clock time has passed the item's end time.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Class implements Serializable {
    /**
     * Fixed string keys for the section kinds; each value is distinct.
     */
    public static final String NO_SECTION = "no_section";
    public static final String CROWL_SECTION = "crowl_section";
    public static final String TOP_SECTION = "top_section";
    public static final String TODAY_SECTION = "today_section";
    public static final String TOMORROW_SECTION = "tomorrow_section";
    public static final String SINGLE_CLASS_SECTION = "single_class_section";
    public static final String FAILURE_SECTION = "failure_section";



    public static final String CLASS_SECTION = "class_section";

    public String start;        // 开始时间
    public String end;          // 结束时间，格式 HH:mm
    public String classStatus;
    public int classNum;
    public String weekNum;// 周几
    public String section;
    public String classInfo;
    public String name;//课程名字
    public String classroom;//课程地点
    public String courseState; // 单节课程的状态
    public String itemType;
    public String position = "";
    public boolean isAnimationVisible = true;
    public String detailUrl;

    /**
     * Returns true when end is null or empty. Otherwise it compares hours first, then minutes, so
     * only a strictly later time counts: at 14:05 with end 13:50, 14 > 13 gives true, and at 13:50
     * with end 13:50 the result is false.
     */
    public boolean isOut() {// 当前时间是否已晚于结束时间
        if (TextUtils.isEmpty(end)) return true;
        String currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        int currentHour = 0;
        int currentMinute = 0;
        if (currentTime.contains(":")) {
            String[] currents = currentTime.split(":");
            currentHour = Integer.valueOf(currents[0]);
            currentMinute = Integer.valueOf(currents[1]);
        }
        int endHour = 0;
        int endMinute = 0;
        // An end without a colon stays at 00:00, so any time after midnight counts as out. A
        // non-numeric part makes Integer.valueOf throw NumberFormatException.
        if (end.contains(":")) {
            String[] endTime = end.split(":");
            endHour = Integer.valueOf(endTime[0]);
            endMinute = Integer.valueOf(endTime[1]);
        }

        if (currentHour > endHour) return true;
        return currentHour == endHour && currentMinute > endMinute;
    }
}
