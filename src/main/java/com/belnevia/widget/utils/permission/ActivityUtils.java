package com.belnevia.widget.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static Activity getTopActivity() {
        return PermissionInit.getTopActivity();
    }

    /**
     * Starts from the top activity; without one, from the application in a new task.
     */
    public static void startActivity(Intent intent) {
        Context context = getTopActivity();
        if (context == null) {
            context = PermissionInit.getApplication();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
