/*
 * Drives MainActivity's back button and its Share, Rate, Mail and Info buttons. It checks the exit
 * confirmation dialog and the intent or dialog each button hands over to. The menu comes from
 * Walk.main, and buttons are tapped through Walk by their label strings.
 */
package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** Back on the main menu asks first: Cancel stays, OK leaves. */
    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = Walk.main();
        main.onBackPressed();
        Walk.idle();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_confirm_title), shadowOf(ask).getTitle().toString());
        // The negative button dismisses the dialog, and the menu stays open.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // A second back press raises the dialog again, and Walk.confirm accepts it, which finishes
        // the activity.
        Walk.confirm();
        assertTrue(main.isFinishing());
    }

    /** Share, Rate, Mail and Info: a share chooser, this app's store page, a mail chooser, the info note. */
    @Test
    public void shareRateMailAndInfoHandOver() {
        MainActivity main = Walk.main();
        Walk.tap(main, R.string.screens_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        // Share starts a chooser that wraps an ACTION_SEND intent, so the inner intent is read
        // from EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Walk.tap(main, R.string.screens_rate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link ends in this app's package name, so it opens the app's own store page.
        assertTrue(rate.getDataString().endsWith(main.getPackageName()));
        Walk.tap(main, R.string.screens_mail);
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
        // The mail subject carries the app version in brackets, here 1.0.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("(1.0)"));
        Walk.tap(main, R.string.screens_info);
        AlertDialog info = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Info opens an AlertDialog whose message is the info_content string.
        assertEquals(main.getString(R.string.info_content), shadowOf(info).getMessage().toString());
    }
}
