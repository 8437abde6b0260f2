/*
 * Registers its channel on every broadcast, then builds an auto-cancelling notification from the
 * intent's title and text and posts it under the intent's id, so a later notification for the same
 * config replaces the earlier one.
 */
package com.prirovik.gbp.androidlib.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Posts the local notification that NotificationManager scheduled, when it is due
public class NotificationReceiver extends BroadcastReceiver {
    /**
     * These extra keys are shared with NotificationManager, which fills them in.
     */
    static final String ID = "id";
    static final String TITLE = "title";
    static final String TEXT = "text";
    private static final String CHANNEL = "gbp_notifications";

    @Override
    public void onReceive(Context context, Intent intent) {
        android.app.NotificationManager manager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists is harmless and keeps the user's settings for it.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications",
                android.app.NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra(TITLE))
                .setContentText(intent.getStringExtra(TEXT))
                .setAutoCancel(true)
                .build();
        // An intent without an id posts under 0.
        manager.notify(intent.getIntExtra(ID, 0), notification);
    }
}
