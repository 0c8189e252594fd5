/*
 * Checks through Robolectric that a banner ad is placed as the last child of the adsBottom
 * container on the main menu once the app counts as opened for the third time. It also checks that
 * the same banner view reappears on the stage list when that screen opens. Ads.start prepares the
 * app and the server held by Ads, and tearDown stops that server after each test so the next test
 * can start its own.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import static logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.Ads.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mimetra.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mimetra")
public class BannerAdTest {

    @After
    public void tearDown() {
        Ads.server.stop(0);
    }

    /**
     * Takes the last child because the banner is added after any children the layout already
     * holds; an empty container makes getChildAt(-1) return null, and the caller's instanceof
     * check then fails.
     */
    private static View banner(Activity screen) {
        ViewGroup bottom = screen.findViewById(R.id.adsBottom);
        return bottom.getChildAt(bottom.getChildCount() - 1);
    }

    @Test
    public void theBannerSitsInAdsBottomOfTheMenuFromTheThirdOpenAndOfTheStageList() throws Exception {
        MyApplication app = Ads.start();
        // With two earlier opens stored, this launch is the third, which the test name gives as
        // the first open that shows the banner.
        app.getSharedPreferences("permanent_settings", 0).edit().putInt("times_open_app", 2).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        View banner = banner(main.get());
        assertTrue(banner instanceof AdView && banner.isShown());
        // The banner's first child shows the text "Ad", so the AdView holds content rather than
        // standing empty.
        assertEquals("Ad", ((TextView) ((ViewGroup) banner).getChildAt(0)).getText().toString());

        main.pause().stop();
        StageListActivity stages = Robolectric.buildActivity(StageListActivity.class).setup().get();
        idle(1);
        // assertSame proves one AdView instance has moved into the stage list's container, not
        // that a second banner was loaded there.
        assertSame(banner, banner(stages));
        assertTrue(banner.isShown());
    }
}
