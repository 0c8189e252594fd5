/*
 * Plays stage 1's first ten logos one after another, checking stage 2 before each solve. It then
 * checks what the tenth solve brings: the unlock dialog, the coin total in the database and on the
 * counter, and an open stage 2 once the stage list is shown again.
 */
package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.StageListActivity;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.view.UnlockLevelDialog;

@RunWith(RobolectricTestRunner.class)
public class StageUnlockTest {

    /**
     * Ten logos solved one after another (Continue): stage 2 stays locked until the tenth, which shows
     * the unlock dialog with its 100 coins; stage 2 is open when the player is back on the stage
     * list, stage 3 still locked.
     */
    @Test
    public void tenSolvedLogosOpenStageTwo() {
        StageListActivity list = Walk.stages();
        // Saved now because every later next() call overwrites Walk.screen with the grid's or the
        // quiz's controller.
        ActivityController<?> listScreen = Walk.screen;
        WordQuizActivityBase q = Walk.open(Walk.grid(list, 0), 0);
        int before = Walk.balance(q);
        for (int i = 0; i < 10; i++) {
            // Checked before each solve, so the test proves stage 2 is still locked after the
            // ninth and not only at the start.
            assertTrue(q.coins.loadStages().get(1).isIncomplete());
            // The first logo is already open; from the second on, Continue moves from the solved
            // screen to the next logo.
            if (i > 0) Walk.tap(q, R.string.screens_continue);
            // Types the answer's own letters, so each pass solves the logo on screen.
            Walk.type(q, q.word.rawText);
            // Moves the looper clock 2000 ms so that delayed steps after a solve, such as the
            // unlock dialog, get to run.
            Walk.wait(2000);
        }
        assertEquals(10, q.coins.wordStore.getUnlockedWordCount());
        ArrayList<Stage> stages = q.coins.loadStages();
        assertEquals(10, stages.get(0).solvedCount);
        assertTrue(stages.get(2).isIncomplete());
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof UnlockLevelDialog && unlock.isShowing());
        assertEquals("Level 2 unlocked!", ((TextView) unlock.findViewById(R.id.promo_popup_title)).getText().toString());
        assertEquals("Level 2 is open. You get 100 coins!", ((TextView) unlock.findViewById(R.id.unlock_level_content)).getText().toString());
        // Ten solves at 10 coins each plus the 100-coin unlock bonus: the database holds before +
        // 200.
        assertEquals(before + 10 * 10 + 100, Walk.balance(q));
        // The quiz's coin counter shows the same number as the database.
        assertEquals(Walk.balance(q), Walk.coins(q));

        // Takes the saved stage list through pause, stop, start and resume, as when the player
        // comes back to it, before its stage 2 cell is read.
        listScreen.pause().stop().start().resume();
        View second = Walk.tapStage(list, 1);
        assertEquals(View.GONE, second.findViewById(R.id.text_unlock_info).getVisibility());
        IconListActivity grid = Walk.next(list, logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.IconListActivity.class);
        assertEquals("2", ((TextView) grid.findViewById(R.id.text_level_no)).getText().toString());
        // Stage 2's first logo opens, proving the grid loads the new stage's words.
        assertEquals("GLIMSO", Walk.open(grid, 0).word.rawText);
    }
}
