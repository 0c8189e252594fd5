package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.StageListActivity;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.view.StoreWordActivityDialog;
import veldetec.icon.pop.quiz.common.view.UnlockLevelDialog;

/** The dialogs the quiz opens: the store (and its rate reward) and the level unlock. */
@RunWith(RobolectricTestRunner.class)
public class QuizDialogsTest {
    /** Opens the store from the coin count, runs tap on it, closes it and hands its result back. */
    private static StoreWordActivityDialog store(WordQuizActivityBase q, int tap) {
        q.findViewById(R.id.btn_coins_view).performClick();
        StoreWordActivityDialog store = Walk.next(q, StoreWordActivityDialog.class);
        if (tap != 0) store.findViewById(tap).performClick();
        store.findViewById(R.id.btn_close).performClick();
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
        assertFalse(store(q, 0).findViewById(R.id.coins_rate).isShown());
        assertEquals(before + 160, Walk.coins(q));
    }

    @Test
    public void tenthSolvedLogoUnlocksLevel2WithItsCoins() {
        StageListActivity list = Walk.stages();
        ArrayList<Word> words = list.coins.wordStore.queryAllEnableWordsByStage(1);
        for (int i = 1; i < 10; i++) list.coins.wordStore.setWordGuessed(words.get(i).wordNumber, true);
        WordQuizActivityBase q = Walk.open(Walk.grid(list, 0), 0);
        int before = Walk.coins(q);
        Walk.type(q, String.join("", q.word.getLetters()).toUpperCase());
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof UnlockLevelDialog && unlock.isShowing());
        assertEquals("Level 2 unlocked!", ((TextView) unlock.findViewById(R.id.promo_popup_title)).getText().toString());
        assertEquals("Level 2 is open. You get 100 coins!", ((TextView) unlock.findViewById(R.id.unlock_level_content)).getText().toString());
        assertEquals(before + 10 + 100, Walk.coins(q));
    }
}
