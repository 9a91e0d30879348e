// Stand-in for the Aliyun SDK's com.aliyun.utils.AppUtils (not served): the two app-info calls
// the project makes, answered from the PackageManager.
package com.aliyun.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtils {

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
