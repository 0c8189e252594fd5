/*
 * Opens Settings from the main menu and toggles sound twice, checking the saved flag and the tick
 * each time. It then confirms a reset after buying coins and solving a word with its second hint
 * used: the bought coins stay, and the progress and hint use are cleared.
 */
package veldetec.icon.pop.quiz.common.view;

import static org.junit.Assert.*;
import static veldetec.icon.pop.quiz.common.Walk.*;

import android.app.AlertDialog;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.MainActivity;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.R;
import veldetec.icon.pop.quiz.common.quiztype.RewardPrefs;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    @Test
    public void soundTurnsOffAndOnAndResetKeepsBoughtCoins() {
        MainActivity main = main();
        tap(main, R.string.screens_settings);
        OptionActivityDialog options = follow(main, OptionActivityDialog.class).get();
        View sound = options.findViewById(R.id.layout_sound_setting);
        View tick = options.findViewById(R.id.sound_tick);
        sound.performClick();
        // The tap stores the flag, so reading it back through RewardPrefs proves it was saved and
        // not only drawn.
        assertFalse(RewardPrefs.isSoundEnabled(options));
        assertEquals(View.INVISIBLE, tick.getVisibility());
        sound.performClick();
        assertTrue(RewardPrefs.isSoundEnabled(options));
        assertEquals(View.VISIBLE, tick.getVisibility());

        // Counted as bought coins, the kind that a reset must keep.
        options.coins.coins.addBuyCoins(200);
        // Marks word 1 solved with its second hint used, so the reset has progress to clear.
        options.coins.wordStore.setWordGuessed(1, true);
        options.coins.wordStore.setHint2Used(1, true);
        // Reset asks for confirmation first; the positive button of that dialog performs it.
        options.findViewById(R.id.layout_reset).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // After the reset the total equals just the 200 bought coins.
        assertEquals(200, balance(options));
        assertEquals(0, options.coins.wordStore.countGuessedWords());
        assertFalse(options.coins.getWord(1).hint2Used);
    }
}
