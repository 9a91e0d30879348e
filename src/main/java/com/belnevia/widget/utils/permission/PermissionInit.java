/*
 * Tracks live activities through lifecycle callbacks registered once in init. An activity moves to
 * the end of the list when created or resumed and leaves the list when destroyed, so the end holds
 * the most recently active one. Other classes in this package read the application and the top
 * activity from here. init must run first, since getApplication is null until then.
 */
package com.belnevia.widget.utils.permission;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Keeps the app's live activities in start order, so that permission requests and dialogs can
 * find the activity on top.
 */
public final class PermissionInit {
    /**
     * Holds strong references until onActivityDestroyed removes them.
     */
    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();
    private static Application sApplication;

    private PermissionInit() {
    }

    public static void init(Application application) {
        // Later calls are ignored, so the callbacks are registered only once.
        if (sApplication != null) {
            return;
        }
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    public static Application getApplication() {
        return sApplication;
    }

    private static void moveToTop(Activity activity) {
        // Removing first keeps each activity in the list only once; for example, [A, B] with A
        // resumed again becomes [B, A].
        ACTIVITIES.remove(activity);
        ACTIVITIES.addLast(activity);
    }

    /**
     * The last started or resumed activity that is not finishing, or null.
     */
    public static Activity getTopActivity() {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i);
            // For example, with [A, B] where B has called finish(), A is returned.
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
