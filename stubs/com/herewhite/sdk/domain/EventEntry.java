// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain.EventEntry): one custom (magix) event of a room.
package com.herewhite.sdk.domain;

public class EventEntry {
    private final String eventName;
    private final Object payload;

    public EventEntry(String eventName, Object payload) {
        this.eventName = eventName;
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
