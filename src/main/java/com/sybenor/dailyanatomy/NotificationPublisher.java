/*
 * Broadcast receiver for the alarm set by MainActivity: it takes the notification and id carried
 * in the intent's extras and posts them with the notification service.
 */
package com.sybenor.dailyanatomy;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * MainActivity uses these keys when filling the alarm's intent, so both sides must keep the
     * same values.
     */
    public static String NOTIFICATION_ID_KEY = "notification-id";
    public static String NOTIFICATION_KEY = "notification";

    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(NOTIFICATION_KEY);
        // Falls back to id 0 if the extra is missing. MainActivity always sends 1, so each new
        // post replaces the previous notification with that id.
        int id = intent.getIntExtra(NOTIFICATION_ID_KEY, 0);
        notificationManager.notify(id, notification);
    }

}
