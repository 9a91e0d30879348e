// Stand-in for the LeanCloud mixed-push SDK (cn.leancloud.AVVIVOPushMessageReceiver): a tapped vivo push notification; the
// broadcast's string extras are its parameters.
package cn.leancloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.model.UPSNotificationMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class AVVIVOPushMessageReceiver extends BroadcastReceiver {
    /**
     * Unlike the LeanCloud receiver, this stub has no registration-id callback and treats every
     * broadcast as a tapped notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Map<String, String> params = null;
        if (extras != null) {
            params = new HashMap<>();
            for (String key : extras.keySet()) {
                params.put(key, String.valueOf(extras.get(key)));
            }
        }
        onNotificationMessageClicked(context, new UPSNotificationMessage(params));
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);
}
