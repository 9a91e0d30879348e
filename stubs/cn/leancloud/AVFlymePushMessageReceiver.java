// Stand-in for the LeanCloud mixed-push SDK (cn.leancloud.AVFlymePushMessageReceiver): a Meizu push broadcast; the extra "content"
// carries the payload, "clicked" tells a tap from an arrival.
package cn.leancloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;

public abstract class AVFlymePushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MzPushMessage message = new MzPushMessage(intent.getStringExtra("content"));
        if (intent.getBooleanExtra("clicked", false)) {
            onNotificationClicked(context, message);
        } else {
            onNotificationArrived(context, message);
        }
    }

    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }
}
