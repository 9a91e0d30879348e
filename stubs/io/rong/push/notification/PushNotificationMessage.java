// Stand-in for the RongCloud push SDK (io.rong.push.notification.PushNotificationMessage): a push notification.
package io.rong.push.notification;

public class PushNotificationMessage {
}
