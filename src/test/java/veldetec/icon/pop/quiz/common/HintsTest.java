/*
 * Walks one quiz through the three paid hints with the shared Walk helpers. It checks each hint's
 * coin cost and visible effect, and that a hint tapped with too few coins opens the store instead.
 */
package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import veldetec.icon.pop.quiz.common.view.StoreWordActivityDialog;

@RunWith(RobolectricTestRunner.class)
public class HintsTest {

    /** Reveal (20), remove (40) and hint (25) spend coins; with too few coins the store opens. */
    @Test
    public void hintsSpendCoinsAndTooFewOpenTheStore() {
        WordQuizActivityBase q = Walk.quiz(0);
        int coins = Walk.coins(q);
        Walk.tap(q, R.string.screens_reveal);
        Walk.confirm();
        assertEquals(coins - 20, Walk.coins(q));
        String boxes = "";
        for (Button b : q.inputButtons) boxes += b.getText().length() > 0 ? b.getText() : ".";
        // Reveal fills exactly one box with its correct letter of ZORBIX, at whatever position it
        // picks; empty boxes appear as dots.
        assertTrue(boxes, boxes.matches("[Z.][O.][R.][B.][I.][X.]") && boxes.replace(".", "").length() == 1);

        Walk.tap(q, R.string.screens_remove);
        Walk.confirm();
        assertEquals(coins - 60, Walk.coins(q));
        int shown = 0;
        for (Button b : q.candidateButtons) shown += b.getVisibility() == View.VISIBLE ? 1 : 0;
        // The expected count takes away one candidate and half the candidates beyond six, rounded
        // down: with 14 candidates, 14 - 1 - 4 leaves 10 visible.
        assertEquals(q.candidateButtons.length - 1 - (q.candidateButtons.length - 6) / 2, shown);

        Walk.tap(q, R.string.screens_hint_1);
        Walk.confirm();
        assertEquals(coins - 85, Walk.coins(q));
        // The hint's text is found by searching the dialog's view tree for the word's first hint.
        assertNotNull(Walk.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A fizzy lemon soda"));

        // Leaves 19 coins, one short of the 20 a reveal costs.
        q.coins.coins.reduceAwardCoins(coins - 85 - 19);
        Walk.tap(q, R.string.screens_reveal);
        assertEquals(19, q.coins.loadGameData().getTotalCoins());
        // With 19 coins the reveal charges nothing and opens StoreWordActivityDialog instead.
        Walk.next(q, StoreWordActivityDialog.class);
    }
}
