/*
 * Converts pixels to dp with a screen density kept in one static field, and reads the screen
 * height and the system navigation bar height from a context's resources.
 */
package com.ixsalio.zzxx.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp / px conversion, by the density of the display given to init.
 */
public class ScreenUtil {
    /**
     * Starts from the system density, so px2dip works before init is called; init replaces it with
     * the given context's density.
     */
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int px2dip(float pxValue) {
        // Adding 0.5 before the cast rounds positive values to the nearest whole number: 45px at
        // density 3.0 gives 15.0 + 0.5, which becomes 15.
        return (int) (pxValue / density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the framework has no navigation_bar_height dimen, because getIdentifier
        // then returns 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
