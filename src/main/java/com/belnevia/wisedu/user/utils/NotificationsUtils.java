/*
 * Checks whether the user allows this app's notifications, and removes every notification the app
 * has posted.
 */
package com.belnevia.wisedu.user.utils;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.module.basis.util.ui.UIUtils;

public class NotificationsUtils {

    /**
     * 通知栏权限是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        // A null context answers false instead of asking the system.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 清除本应用的全部通知
     */
    public static void cancelNotification() {
        // Takes its context from UIUtils, so callers pass none; a missing notification service is
        // skipped.
        NotificationManager manager = (NotificationManager) UIUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
