/*
 * Plays the quiz screen through Walk: solving a word, a wrong guess, a half-filled word saved and
 * restored, and stepping between the words of a stage.
 */
package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Joins the box texts in order; empty boxes add nothing, so "ZOR" means three letters are
     * placed.
     */
    private static String boxes(WordQuizActivityBase q) {
        StringBuilder s = new StringBuilder();
        for (Button b : q.inputButtons) s.append(b.getText());
        return s.toString();
    }

    /** A level opens the quiz with its tiles; the right letters pay 10, show the win panel and mark the grid. */
    @Test
    public void rightLettersSolveTheLogo() {
        IconListActivity grid = Walk.grid(Walk.stages(), 0);
        WordQuizActivityBase q = Walk.open(grid, 0);
        assertNotNull(q.quizPic.getDrawable());
        // ZORBIX gives six answer boxes, and there are as many candidate buttons as letterCount
        // gives for the word.
        assertEquals(6, q.inputButtons.size());
        assertEquals(q.word.letterCount(q, false), q.candidateButtons.length);
        int before = Walk.coins(q);
        Walk.type(q, "ZORBIX");
        // The award and win panel are checked only after 2000 ms have passed.
        Walk.wait(2000);
        assertEquals(before + 10, q.coins.loadGameData().getTotalCoins());
        assertEquals(View.VISIBLE, q.findViewById(R.id.guess_right_small_panel).getVisibility());
        assertEquals("+10", ((TextView) q.findViewById(R.id.tv_award_coins_for_guess_right)).getText().toString());
        assertEquals(View.VISIBLE, q.findViewById(R.id.btn_to_continue).getVisibility());

        // Passing the quiz's result to the grid refreshes it, so the first cell shows its check
        // mark and the second does not.
        shadowOf(grid).receiveResult(q.getIntent(), 0, null);
        assertEquals(View.VISIBLE, Walk.cell(grid, 0).findViewById(R.id.logo_check_view).getVisibility());
        assertEquals(View.GONE, Walk.cell(grid, 1).findViewById(R.id.logo_check_view).getVisibility());
    }

    /** A wrong answer flashes the boxes and is not saved as solved. */
    @Test
    public void wrongAnswerFlashes() {
        WordQuizActivityBase q = Walk.quiz(0);
        int before = Walk.coins(q);
        Walk.type(q, "XIBROZ");
        Button box = q.inputButtons.get(0);
        // A wrong guess turns the boxes red and disables them; after 1000 ms they are brown and
        // enabled again, with no coins paid and no solved mark.
        assertEquals(Color.RED, box.getCurrentTextColor());
        assertFalse(box.isEnabled());
        Walk.wait(1000);
        assertEquals(q.getResources().getColor(R.color.brown), box.getCurrentTextColor());
        assertTrue(box.isEnabled());
        assertEquals(before, Walk.coins(q));
        assertFalse(q.coins.wordStore.findWordById(1).guessed);
    }

    /** A tapped box gives its letter back; letters placed and left come back when the logo is opened again. */
    @Test
    public void halfPlacedWordComesBack() {
        WordQuizActivityBase q = Walk.quiz(0);
        Walk.type(q, "ZORB");
        // Tapping the fourth box gives back its B, leaving ZOR.
        q.inputButtons.get(3).performClick();
        assertEquals("ZOR", boxes(q));
        Walk.tap(q, R.string.screens_back);
        assertTrue(q.isFinishing());
        // The screen underneath is destroyed too, so the reopened quiz can only get its letters
        // back from what was saved.
        Walk.screen.pause().stop().destroy();

        q = Walk.quiz(0);
        assertEquals("ZOR", boxes(q));
        int hidden = 0;
        for (Button b : q.candidateButtons) hidden += b.getVisibility() == View.VISIBLE ? 0 : 1;
        // Three letters placed leave three candidate buttons hidden.
        assertEquals(3, hidden);
    }

    /** Next and previous step through the logos of the stage, wrapping at its ends. */
    @Test
    public void nextAndPreviousStayInTheStage() {
        WordQuizActivityBase q = Walk.quiz(0);
        Walk.tap(q, R.string.screens_next);
        assertEquals("KELVANO", q.word.rawText);
        // KELVANO, the next word, has seven boxes.
        assertEquals(7, q.inputButtons.size());
        Walk.tap(q, R.string.screens_previous);
        assertEquals("ZORBIX", q.word.rawText);
        // Previous from the first word wraps to NOXARIO, still in stage 1.
        Walk.tap(q, R.string.screens_previous);
        assertEquals("NOXARIO", q.word.rawText);
        assertEquals(1, q.word.stage);
    }
}
