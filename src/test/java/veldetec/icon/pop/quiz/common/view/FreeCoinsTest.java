/*
 * Opens the Free Coins screen from the main menu and checks its rows: the amount each row shows,
 * and when each kind of reward reaches the saved balance. Rewards come after the posted work of a
 * video or survey has run, or after a return to the screen for social and app-install rows. Each
 * reward is paid only once.
 */
package veldetec.icon.pop.quiz.common.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static veldetec.icon.pop.quiz.common.Walk.*;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.MainActivity;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.R;

@RunWith(RobolectricTestRunner.class)
public class FreeCoinsTest {
    /**
     * Kept so that tests can run this screen's lifecycle with leaveAndReturn.
     */
    private ActivityController<FreeCoinsActivityDialog> c;
    private FreeCoinsActivityDialog d;
    private int before;

    private void openEarnCoins() {
        MainActivity main = main();
        tap(main, R.string.screens_free_coins);
        c = follow(main, FreeCoinsActivityDialog.class);
        d = c.get();
        // Taken from the database right after the screen opens, so each test compares against its
        // own start.
        before = balance(d);
    }

    private View row(int id) {
        return d.findViewById(id);
    }

    /** The amount a row shows, e.g. 160 for "+160". */
    private int pay(int id) {
        return Integer.parseInt(((TextView) row(id).findViewById(R.id.free_award_coins_number)).getText().toString());
    }

    @Test
    public void showsItsRows() {
        openEarnCoins();
        int[] rows = {R.id.layout_rate_coins, R.id.layout_fb_coins, R.id.layout_twitter_coins,
                R.id.layout_subscribe_youtube_coins, R.id.layout_watch_video_coins, R.id.layout_survey_coins};
        // Matches rows by index: rate pays 160, the three social rows 100 each, video 10, survey
        // 50.
        int[] pays = {160, 100, 100, 100, 10, 50};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(View.VISIBLE, row(rows[i]).getVisibility());
            assertEquals(pays[i], pay(rows[i]));
        }
        // The download row shows one of two promo apps, each with its own amount, so either pair
        // is accepted.
        assertTrue(pay(R.id.layout_download_game_coins) == 400 || pay(R.id.layout_download_game_coins) == 250);
        assertTrue(((TextView) row(R.id.layout_download_game_coins).findViewById(R.id.free_award_name_text))
                .getText().toString().matches("Color Splash Puzzle|Word Garden Quest"));
    }

    @Test
    public void videoPaysTenAfterCompleted() {
        openEarnCoins();
        row(R.id.layout_watch_video_coins).performClick();
        // The video reward comes only after the main looper runs the video's posted completion,
        // not on the click itself.
        assertEquals(before, balance(d));
        idle();
        assertEquals(before + 10, balance(d));
    }

    @Test
    public void surveyRowPaysItsCoinsWhenTheSurveyCompletes() {
        openEarnCoins();
        leaveAndReturn(c); // the house adapter asks for a survey when the screen is left
        row(R.id.layout_survey_coins).performClick();
        idle();
        // Compares against the amount the row itself shows rather than a fixed 50.
        assertEquals(before + pay(R.id.layout_survey_coins), balance(d));
    }

    @Test
    public void socialRowPaysOnceOnReturn() {
        openEarnCoins();
        row(R.id.layout_fb_coins).performClick();
        // The click alone pays nothing; the 100 arrive on the first return and not again on the
        // second.
        assertEquals(before, balance(d));
        leaveAndReturn(c);
        assertEquals(before + 100, balance(d));
        leaveAndReturn(c);
        assertEquals(before + 100, balance(d));
    }

    @Test
    public void promoInstallPaysOnReturnOnceInstalled() {
        openEarnCoins();
        int pays = pay(R.id.layout_download_game_coins);
        row(R.id.layout_download_game_coins).performClick();
        PackageInfo app = new PackageInfo();
        // The tapped row starts a store link; its id parameter names the package the test installs
        // later.
        app.packageName = shadowOf(d).getNextStartedActivity().getData().getQueryParameter("id");
        leaveAndReturn(c);
        // A return before the app is installed pays nothing.
        assertEquals(before, balance(d));
        // Registers the package with Robolectric's package manager, so the screen finds it
        // installed on the next return.
        shadowOf(d.getPackageManager()).installPackage(app);
        leaveAndReturn(c);
        assertEquals(before + pays, balance(d));
        leaveAndReturn(c);
        // A further return does not pay the install again.
        assertEquals(before + pays, balance(d));
    }
}
