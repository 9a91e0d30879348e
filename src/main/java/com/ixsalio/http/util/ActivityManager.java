package com.ixsalio.http.util;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities that register themselves (MvpActivity); the top one is current.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.lastElement();
    }
}
