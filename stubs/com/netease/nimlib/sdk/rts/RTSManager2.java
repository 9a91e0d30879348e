// Stand-in for the NetEase RTS (whiteboard channel) SDK: RTSManager2. The whiteboard server can't be had: the
// session is a loopback, sendData hands each packet to the observers of its session in this process.
package com.netease.nimlib.sdk.rts;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RTSManager2 {
    private static final RTSManager2 instance = new RTSManager2();

    private final Map<String, List<Observer<RTSTunData>>> receivers = new HashMap<>();

    public static RTSManager2 getInstance() {
        return instance;
    }

    public void observeReceiveData(String sessionId, Observer<RTSTunData> observer, boolean register) {
        List<Observer<RTSTunData>> list = receivers.get(sessionId);
        if (register) {
            if (list == null) {
                list = new ArrayList<>();
                receivers.put(sessionId, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else if (list != null) {
            list.remove(observer);
        }
    }

    public boolean sendData(RTSTunData data) {
        List<Observer<RTSTunData>> list = receivers.get(data.getLocalSessionId());
        if (list == null) {
            return false;
        }
        for (Observer<RTSTunData> observer : new ArrayList<>(list)) {
            observer.onEvent(data);
        }
        return true;
    }

    public void leaveSession(String sessionId, RTSCallback<Void> callback) {
        if (receivers.remove(sessionId) == null) {
            callback.onFailed(404);
        } else {
            callback.onSuccess(null);
        }
    }
}
