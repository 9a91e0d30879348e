// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.Room): keeps the camera, view mode, writability and magix listeners of a joined room;
// an event dispatched in the room reaches the listeners of its name.
package com.herewhite.sdk;

import com.herewhite.sdk.domain.CameraConfig;
import com.herewhite.sdk.domain.EventEntry;
import com.herewhite.sdk.domain.EventListener;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.ViewMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Room {
    private final String uuid;
    private final AbstractRoomCallbacks callbacks;
    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private CameraConfig camera;
    private ViewMode viewMode = ViewMode.Freedom;
    private boolean writable = true;
    private boolean connected = true;

    Room(String uuid, AbstractRoomCallbacks callbacks) {
        this.uuid = uuid;
        this.callbacks = callbacks;
    }

    /**
     * Only stores the config; the SDK moves the board's camera.
     */
    public void moveCamera(CameraConfig config) {
        camera = config;
    }

    public void setViewMode(ViewMode mode) {
        viewMode = mode;
    }

    /**
     * Calls then at once and never catchEx; the SDK answers only after the board applies the
     * change.
     */
    public void setWritable(boolean writable, Promise<Boolean> promise) {
        this.writable = writable;
        promise.then(writable);
    }

    public void addMagixEventListener(String event, EventListener listener) {
        List<EventListener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        list.add(listener);
    }

    public void dispatchMagixEvent(String event, Object payload) {
        List<EventListener> list = listeners.get(event);
        if (connected && list != null) {
            for (EventListener l : new ArrayList<>(list)) {
                l.onEvent(new EventEntry(event, payload));
            }
        }
    }

    public void disconnect() {
        if (connected) {
            connected = false;
            listeners.clear();
            callbacks.onPhaseChanged(RoomPhase.disconnected);
        }
    }
}
