/*
 * Tests the store opened from the quiz's coin count, and that rating in it pays 160 coins only
 * once.
 */
package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import veldetec.icon.pop.quiz.common.view.StoreWordActivityDialog;

/** The store the quiz opens, and its rate reward. */
@RunWith(RobolectricTestRunner.class)
public class QuizDialogsTest {
    /** Opens the store from the coin count, runs tap on it, closes it and hands its result back. */
    private static StoreWordActivityDialog store(WordQuizActivityBase q, int tap) {
        q.findViewById(R.id.btn_coins_view).performClick();
        StoreWordActivityDialog store = Walk.next(q, StoreWordActivityDialog.class);
        if (tap != 0) store.findViewById(tap).performClick();
        store.findViewById(R.id.btn_close).performClick();
        // The store's result code and intent are handed back to the quiz by hand, and the idle
        // then lets the quiz process them.
        shadowOf(q).receiveResult(store.getIntent(), shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        Walk.idle();
        return store;
    }

    @Test
    public void ratingInTheStorePays160Once() {
        WordQuizActivityBase q = Walk.quiz(0);
        int before = Walk.coins(q);
        assertTrue(store(q, R.id.coins_rate).isFinishing());
        assertEquals(before + 160, Walk.coins(q));
        // On the second visit the rate button is hidden and no more coins are paid.
        assertFalse(store(q, 0).findViewById(R.id.coins_rate).isShown());
        assertEquals(before + 160, Walk.coins(q));
    }
}
