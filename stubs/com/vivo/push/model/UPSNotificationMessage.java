// Stand-in for the vivo push SDK (com.vivo.push.model.UPSNotificationMessage): a notification with its key/value parameters.
package com.vivo.push.model;

import java.util.Map;

public class UPSNotificationMessage {
    private final Map<String, String> params;

    public UPSNotificationMessage(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
