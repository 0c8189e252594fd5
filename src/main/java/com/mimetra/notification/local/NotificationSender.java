/*
 * Each show call first makes sure the channel exists, then builds the notification on it, points
 * its tap at the launcher intent and posts it under id.
 */
package com.mimetra.notification.local;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.mimetra.notification.NotificationHelper;

/**
 * Posts a local notification that opens the app's launcher activity when tapped.
 */
public class NotificationSender {

    /**
     * Posting again with the same id replaces the notification shown under that id.
     */
    public static void show(int id, Context context, int smallIcon, int largeIcon, String title, String text) {
        NotificationHelper.init(context);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, NotificationHelper.CHANNEL_ID) : new Notification.Builder(context);
        // largeIcon is a resource id decoded to a bitmap on each call, while smallIcon is passed
        // as is. Auto-cancel removes the notification when it is tapped.
        builder.setSmallIcon(smallIcon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setContentTitle(title).setContentText(text).setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launcher activity, the notification is posted without a tap action.
        if (launch != null) {
            // id is also the request code, so notifications with different ids keep separate
            // pending intents; FLAG_IMMUTABLE keeps the launch intent fixed.
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }
}
