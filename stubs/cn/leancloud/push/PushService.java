// Stand-in for the LeanCloud push SDK (cn.leancloud.push.PushService): no push server; channel subscriptions are kept on the installation.
package cn.leancloud.push;

import android.app.Activity;
import android.content.Context;

import cn.leancloud.AVInstallation;

/**
 * Setters do nothing here; unlike the SDK, subscriptions never reach a push server.
 */
public class PushService {
    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
    }

    public static void setNotificationIcon(int icon) {
    }

    public static void setAutoWakeUp(boolean autoWakeUp) {
    }

    public static void setDefaultChannelId(Context context, String channelId) {
    }

    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        AVInstallation.getCurrentInstallation().getChannels().add(channel);
    }

    public static void unsubscribe(Context context, String channel) {
        AVInstallation.getCurrentInstallation().getChannels().remove(channel);
    }
}
