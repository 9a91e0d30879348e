/*
 * Carries the Activity given at construction, so the event keeps that Activity reachable while it
 * is held.
 */
package com.belnevia.wisedu.user.bean.event;

import android.app.Activity;

public class ShareOutSuccessEvent {

    private Activity activity;

    public ShareOutSuccessEvent(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
