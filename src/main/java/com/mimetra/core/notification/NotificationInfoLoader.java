/*
 * Looks up a notification's title string and icon by resource name at run time, so each app
 * supplies its own resources.
 */
package com.mimetra.core.notification;

import android.content.Context;

/**
 * Finds the app resources of notification 1 (play reminder, notify_to_play_title) and 2 (award
 * reminder, notify_to_award_title), both with the ic_launcher icon.
 */
public class NotificationInfoLoader {

    public static NotificationInfo loadNotificationInfo(int id, Context context) {
        NotificationInfo info = new NotificationInfo();
        String pkg = context.getPackageName();
        // Any id other than 1, such as 2 or 7, gets the award title.
        int title = context.getResources().getIdentifier(id == 1 ? "notify_to_play_title" : "notify_to_award_title", "string", pkg);
        int icon = context.getResources().getIdentifier("ic_launcher", "drawable", pkg);
        // getIdentifier gives 0 for a missing resource; it becomes -1 to match NotificationInfo's
        // unset value.
        info.titleResId = title == 0 ? -1 : title;
        info.iconResId = icon == 0 ? -1 : icon;
        return info;
    }
}
