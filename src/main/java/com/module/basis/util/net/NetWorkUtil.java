/*
 * Reads connection state from the system ConnectivityManager through the application context, and
 * builds a default User-Agent string. Both connection checks go through getActiveNetworkInfo. That
 * helper yields null when the service or an active network is missing, and each check counts null
 * as offline.
 */
package com.module.basis.util.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.module.basis.util.ui.UIUtils;

/**
 * 网络状态与请求头
 */
public class NetWorkUtil {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) UIUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetWorkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkNetworkStatus() {
        return isNetWorkAvailable();
    }

    /**
     * 当前是否走移动网络
     */
    public static boolean isMobileConnection() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static String getVersionName() {
        return UIUtils.getAppVersion();
    }

    /**
     * 默认 User-Agent：系统 http.agent 后加 应用包名/版本
     */
    public static String getDefaultConfigUserAgent() {
        // With the system property unset, the prefix becomes "Android " plus the OS release. The
        // result is that prefix, a space, the package name, "/" and the version name, which is
        // empty when the package lookup fails.
        String agent = System.getProperty("http.agent");
        if (agent == null) {
            agent = "Android " + Build.VERSION.RELEASE;
        }
        return agent + " " + UIUtils.getContext().getPackageName() + "/" + getVersionName();
    }
}
