/*
 * Small wrappers over system services: copy text to the clipboard, open the dialer with a number
 * filled in, and build the JSON value for a device-info request header.
 */
package com.belnevia.wisedu.user.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.belnevia.wisedu.BuildConfig;

public class SystemServiceUtil {

    /**
     * 复制到剪贴板
     */
    public static void clipBoard(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip carries the label "content"; a missing clipboard service silently skips the
            // copy.
            cm.setPrimaryClip(ClipData.newPlainText("content", content));
        }
    }

    /**
     * 打开拨号界面
     */
    public static void getActionDial(Context context, String phone) {
        // ACTION_DIAL only shows the dialer with the number; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 请求头 CpdailyInfo：设备与应用版本
     */
    public static String getCpdailyDeviceHeader() {
        JSONObject info = new JSONObject();
        info.put("systemName", "android");
        info.put("systemVersion", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        info.put("appVersion", BuildConfig.VERSION_NAME);
        return info.toJSONString();
    }
}
