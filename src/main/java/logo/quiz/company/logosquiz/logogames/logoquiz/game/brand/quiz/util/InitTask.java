/*
 * Sets app-wide defaults at startup. Outside debug builds it writes two ad-loading intervals, then
 * it registers two notification templates with NotificationSettings. The notification setup can be
 * reached statically from init or through the DaemonTask.SetupNotificationInfo callback, and both
 * paths register the same IDs, icons and texts.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.util;

import android.content.Context;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.content.GlobalSettings;
import com.mimetra.tasks.DaemonTask;
import com.mimetra.tasks.notification.NotificationSettings;

import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.R;

public class InitTask implements DaemonTask.SetupNotificationInfo {

    public static void init(Context context) {

        // Debug builds skip these writes and keep whatever interval values GlobalSettings already
        // holds.
        if (!ApplicationMetaInfo.isDebug(context)) {
            GlobalSettings.putLongSetting(context, "tag_interval_load_house_ad", 360000);
            GlobalSettings.putLongSetting(context, "tag_interval_load_3rd_part_ad", 360000);
        }

        InitTask.setupNotificationInfoStaticly(context);
    }

    /**
     * The daemon calls this hook, which delegates to the static method so its result matches init.
     */
    @Override
    public void setupNotificationInfo(Context context) {
        setupNotificationInfoStaticly(context);
    }

    public static void setupNotificationInfoStaticly(Context context) {
        // ID 1 is the play reminder, and ID 2 below is the award notification, so each needs a
        // distinct ID.
        NotificationSettings.setupNotificationInfo(
                1,
                context,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                context.getString(R.string.notify_to_play_title),
                context.getString(R.string.notify_to_play_text));


        // Award notification texts include the bonus coin amount
        String title = String.format(context.getString(R.string.notify_to_award_title), 60);
        // The templates must take an integer placeholder, so "%d coins" becomes "60 coins".
        String text = String.format(context.getString(R.string.notify_to_award_text), 60);
        NotificationSettings.setupNotificationInfo(
                2,
                context,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                title,
                text);
    }
}
