/*
 * Creates the reminders channel on Android 8.0 and later, where posting needs a channel; on older
 * versions init does nothing.
 */
package com.mimetra.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Sets up the channel the app's local notifications are posted on.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "reminders";

    /**
     * Lets an app supply its own scheduling step, given a context.
     */
    public interface Callback {
        void schedule(Context context);
    }

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists adds no second channel, so init may run
            // before every post.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
