/*
 * Verifies that two reminders are posted through the system NotificationManager: a play reminder
 * under id 1 and a 60-coin award reminder under id 2. They must appear both when the Robolectric
 * application is created and after a BOOT_COMPLETED broadcast. The fields share one manager and
 * its shadow, so cancelAll on the manager shows up at once in nm.size().
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Play and award reminders: posted when MyApplication is created and again on BOOT_COMPLETED. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager nm = shadowOf(manager);

    /**
     * Checks the exact posted state: two notifications in all, id 1 titled with the game's name,
     * and id 2 carrying the award title and text, so any extra notification fails the size check.
     */
    private void assertPosted() {
        assertEquals(2, nm.size());
        assertEquals("Brand Logo Quiz", nm.getNotification(1).extras.getString(Notification.EXTRA_TITLE));
        Notification award = nm.getNotification(2);
        assertEquals("Free 60 coins", award.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Open the game today to collect your 60 free coins.", award.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void creatingTheApplicationPostsBothReminders() {
        // Robolectric creates the application before the test body runs, so the reminders are
        // already posted without any further call.
        assertTrue(app instanceof MyApplication);
        assertPosted();
    }

    @Test
    public void bootCompletedPostsThemAgain() {
        manager.cancelAll();
        assertEquals(0, nm.size());
        // setPackage aims the broadcast at this app's receivers, and the main looper is idled
        // because the broadcast is delivered there.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertPosted();
    }
}
