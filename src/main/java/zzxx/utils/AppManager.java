package zzxx.utils;

import android.app.Activity;

import com.belnevia.widget.utils.permission.PermissionInit;

/**
 * Activity stack access; the activities are tracked by PermissionInit.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    /**
     * The activity on top, or null.
     */
    public Activity currentActivity() {
        return PermissionInit.getTopActivity();
    }
}
