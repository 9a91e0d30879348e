/*
 * Posts a status-bar notification for a push message; tapping it opens the home screen, which
 * receives extras asking for the message center and an in-app URL. The caller must use notify, not
 * setNotify, because notify stores the context that setNotify reads.
 */
package com.belnevia.wisedu.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.PushMsgBean;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;

public class Notifier {

    private Context context;

    /**
     * Stores the context first; setNotify dereferences the field, so it would fail with a null
     * context if called before this.
     */
    public void notify(PushMsgBean bean, Context context) {
        this.context = context;
        setNotify(bean);
    }

    public void setNotify(final PushMsgBean bean) {
        if (bean == null) {
            return;
        }

        // The "message" extra and the "message_url" extra tell HomeActivity to open the message
        // center and which page to load.
        Intent toIntent = new Intent(context, HomeActivity.class);
        //跳转到消息中心页
        toIntent.putExtra("message", "message");
        //传递跳转到app内置页面url
        toIntent.putExtra("message_url",bean.getUrl());
        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new
        // notification overwrites the extras of the previous one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, toIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification mNotification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.app_icon)               // 设置状态栏图标
                .setTicker(bean.getTitle())                    // 设置通知到达时在状态栏中的显示文本
                .setContentTitle(bean.getTitle())              // 设置通知内容的标题
                .setContentText(bean.getBody())              // 设置通知内容的主体文本
                .setContentIntent(contentIntent)                    // 设置点击消息后的intent
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .getNotification();

        // The id is always 999, so each new notification replaces the one already shown instead of
        // stacking.
        mgr.notify(999, mNotification);
    }

}
