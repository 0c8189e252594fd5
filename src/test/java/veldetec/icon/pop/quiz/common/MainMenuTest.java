package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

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
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Walk.confirm();
        assertTrue(main.isFinishing());
    }
}
