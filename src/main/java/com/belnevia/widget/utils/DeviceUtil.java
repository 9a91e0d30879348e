package com.belnevia.widget.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.provider.Settings;
import android.util.DisplayMetrics;

public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * The device's id (ANDROID_ID), "" when it has none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceSn(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Height of the navigation bar at the bottom: the real screen height less the usable one.
     */
    public static int getBottomStatusHeight(Activity activity) {
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
