/*
 * Handles notification callbacks from the io.rong push library. An arrival is left unhandled by
 * this receiver. A click is intercepted only while the cached login flag is false: it opens the
 * login web screen with the cached school identifiers and reports the click as handled.
 */
package com.belnevia.wisedu.receiver;

import android.content.Context;
import android.content.Intent;

import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.todayschool.view.activity.LoginWebActivity;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云
 */
public class RongNotificationReceiver extends PushMessageReceiver {

    /**
     * Returning false does no custom handling here, so the library's default behaviour for an
     * arriving notification applies.
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        // 未登录时打开登录页，并返回 true 表示已自行处理点击
        boolean result = false;
        // The flag defaults to false when it was never cached, so a fresh install counts as logged
        // out and a click goes to the login screen.
        boolean isLogin = CacheFactory.loadSpCache("is_login", boolean.class, false);
        if (!isLogin) {
            Intent intent = new Intent(context, LoginWebActivity.class);
            // The receiver context is not an activity, so starting an activity from it needs
            // NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Missing values arrive as -1 and null and are passed on unchanged as extras.
            int schId = CacheFactory.loadSpCache("school_id", int.class, -1);
            String xxdm = CacheFactory.loadSpCache("xxdm", String.class, null);
            intent.putExtra("schId", schId);
            intent.putExtra("xxdm", xxdm);
            context.startActivity(intent);
            result = true;
        }
        // When logged in, false lets the push library handle the click itself.
        return result;
    }
}
