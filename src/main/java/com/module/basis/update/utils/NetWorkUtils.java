/*
 * Reports whether the active network is connected, using the application context. A missing
 * connectivity service and no active network both give false.
 */
package com.module.basis.update.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 更新模块用的网络检测
 */
public class NetWorkUtils {

    private final Context mContext;

    public NetWorkUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
