/*
 * Checks that leaving a screen after the survey threshold brings up a free-coins offer dialog, and
 * that accepting it adds 50 coins to the player's total. Ads.start prepares the app, and tearDown
 * stops the Ads server afterwards.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import static logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.Ads.idle;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import veldetec.icon.pop.quiz.common.view.FreeCoinsOfferDialog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mimetra")
public class SurveyAdTest {

    @After
    public void tearDown() {
        Ads.server.stop(0);
    }

    @Test
    public void aSurveyRequestedOnLeavingAScreenPaysOnCompletion() throws Exception {
        Ads.start();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // 73 s puts the clock past the 72 s threshold noted below, so the next time a screen is
        // left a survey may be asked for.
        idle(73);
        main.pause().stop();
        ActivityController<StageListActivity> stages = Robolectric.buildActivity(StageListActivity.class).setup();
        // The total is read before the offer appears so that the final check measures only the
        // reward.
        int before = stages.get().coins.loadGameData().getTotalCoins();
        // Surveys are asked for from 72 s after launch, when a screen is left.
        stages.pause();
        // pause alone is enough to count as leaving, and the idle lets the offer dialog come up.
        idle(1);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(FreeCoinsOfferDialog.class, offer.getClass());
        // btn_yes accepts the offer, and the idle that follows lets the reward be credited before
        // the total is read again.
        offer.findViewById(R.id.btn_yes).performClick();
        idle(1);
        assertEquals(before + 50, stages.get().coins.loadGameData().getTotalCoins());
    }
}
