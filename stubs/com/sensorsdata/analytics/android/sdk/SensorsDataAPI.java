// Stand-in for the SensorsData analytics SDK 1.x (com.sensorsdata.analytics.android.sdk.SensorsDataAPI): records nothing, sends
// nothing; the anonymous id is one made for this process.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

public class SensorsDataAPI {
    public enum DebugMode {
        DEBUG_OFF
    }

    public enum AutoTrackEventType {
        APP_START, APP_END
    }

    private static final SensorsDataAPI instance = new SensorsDataAPI();

    private final String anonymousId = UUID.randomUUID().toString();

    public static SensorsDataAPI sharedInstance(Context context, String serverUrl, String configureUrl, DebugMode debugMode) {
        return instance;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return instance;
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public void login(String loginId) {
    }

    public void logout() {
    }

    public void profileSet(JSONObject properties) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void flush() {
    }
}
