// Stand-in for the LeanCloud mixed-push SDK (cn.leancloud.AVMixPushManager): the vendor push services can't be had; registering
// with one does nothing, and turning on vivo push reports success.
package cn.leancloud;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.leancloud.callback.AVCallback;

public class AVMixPushManager {
    public static void registerXiaomiPush(Context context, String appId, String appKey, String profile) {
    }

    public static void registerFlymePush(Context context, String appId, String appKey, String profile) {
    }

    public static void registerHMSPush(Application application, String profile) {
    }

    public static void connectHMS(Activity activity, String appId) {
    }

    public static void registerVIVOPush(Application application, String profile) {
    }

    public static void turnOnVIVOPush(AVCallback<Boolean> callback) {
        callback.done(true, null);
    }

    public static void registerOppoPush(Context context, String appKey, String appSecret, String profile, AVOPPOPushAdapter adapter) {
    }
}
