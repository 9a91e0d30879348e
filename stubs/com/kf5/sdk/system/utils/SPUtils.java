// Stand-in for the KF5 support SDK's preferences (com.kf5.sdk.system.utils.SPUtils): whether the first-use dialog is still to show.
package com.kf5.sdk.system.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static SharedPreferences preferences;

    public static void getInstance(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("kf5_sdk", Context.MODE_PRIVATE);
    }

    public static boolean getIsFirstShowDialog() {
        return preferences.getBoolean("is_first_show_dialog", true);
    }

    public static void setIsFirstShowDialog(boolean first) {
        preferences.edit().putBoolean("is_first_show_dialog", first).apply();
    }
}
