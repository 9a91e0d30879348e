// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush.XGPushConfig): no push server or vendor channels; the device
// token is a local one, made once and kept in the app's preferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Vendor-channel settings are ignored. getToken makes a random 32-character hex token on its first
 * call, stores it in the private "xg_push" preferences, and returns that same token until
 * clearToken removes it.
 */
public class XGPushConfig {
    public static void enableDebug(Context context, boolean debug) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void setMzPushAppId(Context context, String appId) {
    }

    public static void setMzPushAppKey(Context context, String appKey) {
    }

    public static void setOppoPushAppId(Context context, String appId) {
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
    }

    public static synchronized String getToken(Context context) {
        SharedPreferences preferences = preferences(context);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }

    static synchronized void clearToken(Context context) {
        preferences(context).edit().remove("token").apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("xg_push", Context.MODE_PRIVATE);
    }
}
