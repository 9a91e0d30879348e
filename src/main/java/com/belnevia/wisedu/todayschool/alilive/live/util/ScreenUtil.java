/*
 * Holds a static display density for dp and px conversion and reads screen sizes from a given
 * context. The density starts as the system one and is replaced by init with the app's resources.
 */
package com.belnevia.wisedu.todayschool.alilive.live.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp/px conversion; the density is the system's until init gives a context.
 */
public class ScreenUtil {
    /**
     * Read from system resources when the class loads, so conversions work even before init.
     */
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest integer. For 15dp at
        // density 2.75, 41.25 + 0.5 = 41.75, which gives 41.
        return (int) (dipValue * density + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimension by name. A result of 0 means it is absent, and the
        // method then returns 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
