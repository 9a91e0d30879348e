// Stand-in for the KF5 support SDK's screen helper (com.kf5.sdk.system.image.utils.ScreenUtils).
package com.kf5.sdk.system.image.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
