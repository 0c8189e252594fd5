/*
 * Checks that solved words are sent as a leaderboard score when the menu is returned to, and that
 * the leaderboard button starts the leaderboard screen for a result. bestScores on Games is
 * static, so it is cleared first to drop scores left by earlier tests.
 */
package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getStaticField;

import com.google.android.gms.games.Games;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    @Test
    public void starsAreSubmittedAndTheLeaderboardButtonOpensIt() {
        ((Map<?, ?>) getStaticField(Games.class, "bestScores")).clear();
        MainActivity main = Walk.main();
        main.coins.markSolved(main.coins.getWord(1));
        main.coins.markSolved(main.coins.getWord(2));
        // The score is submitted on the return to the menu, and two solved words give a score of
        // 2.
        Walk.leaveAndReturn(Walk.screen);
        String board = main.getString(R.string.gps_leaderboard_1);
        assertEquals(2, Games.getScore(board));

        main.findViewById(R.id.ldb_btn).performClick();
        Walk.idle();
        ShadowActivity.IntentForResult shown = shadowOf(main).getNextStartedActivityForResult();
        // 5001 is the request code the menu uses when starting the leaderboard screen.
        assertEquals(5001, shown.requestCode);
        assertEquals(board, shown.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
    }
}
