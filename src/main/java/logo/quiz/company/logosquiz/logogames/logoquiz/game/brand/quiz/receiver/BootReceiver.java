/*
 * Re-posts the app's notifications when the device reports boot completion, through the same
 * scheduler the application uses at setup.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.receiver;

import android.content.Context;
import android.content.Intent;

import com.mimetra.receiver.BaseReceiver;
import com.mimetra.util.Logger;

import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.config.NotificationScheduler;

public class BootReceiver extends BaseReceiver {
    @Override
    public void onBootCompleted(Context context) {
        NotificationScheduler.scheduleNotifications(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs first and then delegates to the base receiver; without the super call, this method
        // would do nothing beyond logging.
        Logger.log("BootReceiver", "onReceive");
        super.onReceive(context, intent);
    }
}
