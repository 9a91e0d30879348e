// Stand-in for the Aliyun SDK's AppUtils (com.aliyun.utils): the app's package name and label.
package com.aliyun.utils;

import android.content.Context;

public class AppUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
