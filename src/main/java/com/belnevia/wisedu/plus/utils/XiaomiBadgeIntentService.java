/*
 * Shows an unread count as a launcher badge: ShortcutBadger attaches the count to a notification,
 * which is posted and then removed. Each intent is handled on the IntentService worker thread.
 * onStart sets the NotificationManager that onHandleIntent then uses.
 */
package com.belnevia.wisedu.plus.utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.belnevia.wisedu.R;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 小米的 Badge 适配
 */

public class XiaomiBadgeIntentService extends IntentService {

    private NotificationManager mNotificationManager;
    /**
     * Grows by one for each positive count, so each posted notification gets a new id. It starts
     * from 0 in every service instance.
     */
    private int notificationId = 0;

    public XiaomiBadgeIntentService() {
        super("XiaomiBadgeIntentService");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Assigned before super.onStart hands the intent to the worker thread that reads it.
        mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null){
            int badge = intent.getIntExtra("badgeCount",0);
            // A missing extra defaults to 0, so it and any count of zero or less do nothing.
            if(badge>0){
                // Cancels the id used last time before moving to the next one.
                mNotificationManager.cancel(notificationId);

                notificationId ++;

                Notification notification =  new Notification.Builder(getApplicationContext())
                        .setContentTitle("消息提醒")
                        .setContentText("您有"+badge+"条未读消息")
                        .setSmallIcon(R.drawable.app_icon)
                        .getNotification();

                // The badge count must be attached before the notification is posted.
                ShortcutBadger.applyNotification(getApplicationContext(),notification,badge);

                mNotificationManager.notify(notificationId, notification);
                // Cancels the notification under the same id right after posting it.
                mNotificationManager.cancel(notificationId);
            }
        }
    }

}
