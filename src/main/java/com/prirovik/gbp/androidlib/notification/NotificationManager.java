/*
 * Turns a JSON config that the game saved into a one-shot alarm whose broadcast carries an id,
 * title and text to NotificationReceiver, which posts the notification. A missing config, or one
 * that doesn't parse or lacks a field, is only logged, and no alarm is set.
 */
package com.prirovik.gbp.androidlib.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.prirovik.gbp.androidlib.Debug;
import com.prirovik.gbp.androidlib.Main;
import com.prirovik.gbp.androidlib.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationManager {
    private static final String TAG = "NotificationManager";

    // The config is a JSON object that the game saved under configKey: title, text and delay in seconds
    public static void scheduleNotificationFromConfig(String configKey) {
        String config = Utility.readData(configKey, null);
        if (config == null) {
            Debug.log(TAG, "No notification config saved under " + configKey);
            return;
        }
        try {
            JSONObject json = new JSONObject(config);
            Context context = Main.getContext();
            // The key's hash is both the request code and the notification id, so scheduling the
            // same key again updates the pending alarm and replaces its notification.
            int id = configKey.hashCode();
            Intent intent = new Intent(context, NotificationReceiver.class);
            intent.putExtra(NotificationReceiver.ID, id);
            intent.putExtra(NotificationReceiver.TITLE, json.getString("title"));
            intent.putExtra(NotificationReceiver.TEXT, json.getString("text"));
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The delay is in seconds: 60 gives an alarm 60,000 ms from now, and RTC_WAKEUP lets
            // it wake the device.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + json.getLong("delay") * 1000, pendingIntent);
        } catch (JSONException e) {
            Debug.log(TAG, "Notification config " + configKey + " does not parse: " + e.getMessage());
        }
    }
}
