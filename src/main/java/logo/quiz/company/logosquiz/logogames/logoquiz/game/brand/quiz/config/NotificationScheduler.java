/*
 * Posts two local notifications through NotificationSender, a play reminder with id 1 and an award
 * reminder with id 2. Both the static method and the NotificationHelper.Callback hook run this
 * same routine.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.config;

import android.content.Context;

import com.mimetra.notification.NotificationHelper;
import com.mimetra.notification.local.NotificationSender;

import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.R;

public class NotificationScheduler implements NotificationHelper.Callback {
    /**
     * Sets up the play reminder and the free award reminder notifications.
     */
    static public void scheduleNotifications(Context context) {
        final int maxCoins = 60;
        NotificationSender.show(1, context, R.drawable.ic_launcher, R.drawable.ic_launcher, context.getString(R.string.notify_to_play_title), context.getString(R.string.notify_to_play_text));
        // The same 60 is passed to String.format for both title and text, so each string resource
        // needs a matching format placeholder, for example %d turning into 60.
        NotificationSender.show(2, context, R.drawable.ic_launcher, R.drawable.ic_launcher, String.format(context.getString(R.string.notify_to_award_title), maxCoins), String.format(context.getString(R.string.notify_to_award_text), maxCoins));
    }

    @Override
    public void schedule(Context context) {
        // Delegates to the static method, so a callback-driven run matches the direct calls
        // exactly.
        scheduleNotifications(context);
    }
}
