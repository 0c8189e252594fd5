package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.games.Games;
import com.mimetra.activity.AppMetaDataHandler;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.MainActivity;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    @Test
    public void starsAreSubmittedAndTheLeaderboardButtonOpensIt() throws Exception {
        Field f = Games.class.getDeclaredField("bestScores");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        AppMetaDataHandler.initAppMetaData2((MyApplication) RuntimeEnvironment.getApplication());
        MainActivity main = c.setup().get();
        main.coins.markSolved(main.coins.getWord(1));
        main.coins.markSolved(main.coins.getWord(2));
        c.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        String board = main.getString(R.string.gps_leaderboard_1);
        assertEquals(2, Games.getScore(board));

        main.findViewById(R.id.ldb_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult shown = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5001, shown.requestCode);
        assertEquals(board, shown.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
    }
}
