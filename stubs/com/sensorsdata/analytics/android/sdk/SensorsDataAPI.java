// Stand-in for the SensorsData analytics SDK 1.x (com.sensorsdata.analytics.android.sdk.SensorsDataAPI): sends nothing (there is
// no analytics server here); each tracked event (name, properties) is kept in memory, in order, for the run to read. The anonymous
// id is one made for this process.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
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
    private final List<TrackedEvent> trackedEvents = new ArrayList<>();

    /** One tracked event as the app handed it over. */
    public static final class TrackedEvent {
        public final String name;
        public final JSONObject properties;

        TrackedEvent(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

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

    public synchronized void track(String eventName, JSONObject properties) {
        trackedEvents.add(new TrackedEvent(eventName, properties));
    }

    /** The events tracked so far in this run, oldest first. */
    public synchronized List<TrackedEvent> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }

    public void flush() {
    }
}
