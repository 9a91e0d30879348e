/*
 * Runs as a started foreground service with an ongoing notification while a live is joined. Each
 * start command rebuilds the notification from the intent's extras. Tapping the notification
 * reopens LiveActivity with those extras. Stopping the service removes the notification.
 */
package com.belnevia.wisedu.todayschool.alilive.live.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.alilive.live.activity.LiveActivity;

/**
 * Keeps the app in the foreground while the student is in a live channel, with a notification
 * that leads back to the room.
 */
public class ForegroundService extends Service {
    private static final String CHANNEL_ID = "live_room";
    /**
     * startForeground needs a non-zero id. Reusing the same id makes each start replace the
     * notification.
     */
    private static final int NOTIFICATION_ID = 0x1f1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating one that already exists with
        // the same id is harmless, so this may run on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.live_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Intent back = new Intent(this, LiveActivity.class);
        // The intent is null when the system restarts the service; the PendingIntent then carries
        // no extras.
        if (intent != null && intent.getExtras() != null) {
            back.putExtras(intent.getExtras());
        }
        // SINGLE_TOP reuses LiveActivity when it is already on top, instead of stacking a second
        // one.
        back.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // UPDATE_CURRENT replaces the extras of an earlier PendingIntent with request code 0.
        // IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent content = PendingIntent.getActivity(this, 0, back,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String roomName = intent == null ? null : intent.getStringExtra("roomName");
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.live_notification_icon)
                .setContentTitle(roomName != null ? roomName : getString(R.string.live_notification_channel))
                .setContentText(getString(R.string.live_notification_text))
                .setContentIntent(content)
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        // NOT_STICKY: if the process is killed, the service is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }
}
