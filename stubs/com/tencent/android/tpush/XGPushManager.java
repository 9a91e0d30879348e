// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush.XGPushManager): binding an account registers this device under
// its local token (XGPushConfig); unregistering drops the token. Tags live on the push server, which can't be had.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        if (account == null || account.isEmpty()) {
            callback.onFail(null, -1, "account is empty");
        } else {
            callback.onSuccess(XGPushConfig.getToken(context), 0);
        }
    }

    public static void delAccount(Context context, String account, XGIOperateCallback callback) {
        callback.onSuccess(XGPushConfig.getToken(context), 0);
    }

    public static void delAllAccount(Context context, XGIOperateCallback callback) {
        callback.onSuccess(XGPushConfig.getToken(context), 0);
    }

    public static void unregisterPush(Context context) {
        XGPushConfig.clearToken(context);
    }

    public static void setTag(Context context, String tag) {
    }

    public static void deleteTag(Context context, String tag) {
    }
}
