/*
 * Exercises the interstitial ad flow on the game's screens. It covers launch and normal ads picked
 * by eCPM, the minimum interval between shows, and the splash preparing the launch ad on a later
 * open. It also covers the fallback to a house ad that promotes a bundled app when no network has
 * fill. Time is advanced with Ads.idle, and activities are driven through pause, stop, restart and
 * resume so that screens are left and re-entered. The fill flags on AdRequest, AdSettings and
 * PollFish are static switches shared by every test, so tearDown resets them to true and stops the
 * Ads server.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import static logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.Ads.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.facebook.ads.AdSettings;
import com.mimetra.R;
import com.mimetra.ad.AdConfig;
import com.pollfish.main.PollFish;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mimetra")
public class InterstitialAdsTest {

    @After
    public void tearDown() {
        // These static flags outlive the test; without the reset, a no-fill test would leave every
        // later test in the run without ads.
        AdRequest.fill = true;
        AdSettings.fill = true;
        PollFish.fill = true;
        Ads.server.stop(0);
    }

    @Test
    public void launchAdAndNormalAdComeFromTheWaterfallAndTheIntervalHoldsOneBack() throws Exception {
        MyApplication app = startWithPromoAppsInstalled();
        // The promo apps are installed, so no house ad competes. First open: no ad in the first
        // 60 s (timegap_showad); back on the menu after that, the launch ad shows the top-eCPM unit.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // idle(61) moves past the 60 s gap named above, so the resume that follows is the first
        // return to the menu at which an ad may appear.
        idle(61);
        main.pause().stop().restart().resume();
        idle(1);
        // The recorded type and admob1's shownCount together confirm the launch ad came from the
        // admob_1 unit rather than from a house ad.
        assertEquals("Monetization", AdConfig.getLastShowInterstitialType(app));
        assertEquals(1, app.admob1.shownCount);

        main.pause().stop();
        ActivityController<StageListActivity> stages = Robolectric.buildActivity(StageListActivity.class).setup();
        idle(1);
        // Opening the stage list inside the interval shows nothing more, so the count stays at 1.
        assertEquals(1, AdConfig.getInterstitialShowCount(app));
        // After the 90 s interval: the best unit loaded now is fan_1 (admob_1 is reloading).
        idle(90);
        // After the 90 s interval, returning to the stage list shows the second ad, and fan1's
        // count proves fan_1 served it.
        stages.pause().stop().restart().resume();
        idle(1);
        assertEquals(2, AdConfig.getInterstitialShowCount(app));
        assertEquals(1, app.fan1.shownCount);
    }

    @Test
    public void onTheSecondOpenTheSplashPreparesTheLaunchAdThatTheMainMenuShows() throws Exception {
        MyApplication app = startWithPromoAppsInstalled();
        // One earlier open and a first-open time 86400000 ms (24 h) back make this a later open,
        // where the splash prepares the launch ad.
        app.getSharedPreferences("permanent_settings", 0).edit().putInt("times_open_app", 1)
                .putLong("first_open_time", System.currentTimeMillis() - 86400000L).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toMain = null;
        // Polls up to 20 times, idling one step and sleeping 20 ms each time, until the splash has
        // started its next activity; if none appears, toMain stays null and MainActivity is built
        // without the splash's intent.
        for (int i = 0; i < 20 && toMain == null; i++) {
            idle(1);
            Thread.sleep(20);
            toMain = shadowOf(splash).getNextStartedActivity();
        }
        // No normal ad was requested yet: the launch ad comes from the splash's launch units.
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        assertEquals("Monetization", AdConfig.getLastShowInterstitialType(app));
        assertEquals(1, app.admob1.shownCount);
    }

    /**
     * Adds both promo packages to the shadow package manager, so they count as installed and no
     * house ad for them competes with the network units.
     */
    private static MyApplication startWithPromoAppsInstalled() throws Exception {
        MyApplication app = Ads.start();
        for (String name : new String[] {"com.example.colorsplash.puzzle", "com.example.wordgarden.quest"}) {
            PackageInfo promoApp = new PackageInfo();
            promoApp.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(promoApp);
        }
        return app;
    }

    @Test
    public void withoutFillTheHouseAdPromotesTheBundledAppAndOpensItsStorePage() throws Exception {
        MyApplication app = Ads.start();
        // Turning off fill on all three ad stubs makes every network request come back empty,
        // leaving only house ads.
        AdRequest.fill = false;
        AdSettings.fill = false;
        PollFish.fill = false;
        // A later open, with the promo icons downloaded before.
        app.getSharedPreferences("permanent_settings", 0).edit().putInt("times_open_app", 1)
                .putLong("first_open_time", System.currentTimeMillis() - 86400000L).commit();
        // A one-byte file under each icon name stands in for icons already downloaded before this
        // open.
        for (String icon : new String[] {"color_splash_icon.png", "word_garden_icon.png"}) {
            try (FileOutputStream out = app.openFileOutput(icon, 0)) {
                out.write(1);
            }
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        // The launch ad is the house ad of the top promo app. The next ad wants the network, which
        // has no fill, so it turns to a house ad, as more than 30 s have passed since launch.
        Dialog launchAd = ShadowDialog.getLatestDialog();
        // Dismissing the launch ad lets the next ad open as a new dialog, which assertNotSame
        // below relies on.
        launchAd.dismiss();
        main.pause().stop();
        ActivityController<StageListActivity> stages = Robolectric.buildActivity(StageListActivity.class).setup();
        // 91 s covers the 90 s interval with a second to spare.
        idle(91);
        stages.pause().stop().restart().resume();
        idle(1);

        Dialog houseAd = ShadowDialog.getLatestDialog();
        assertNotSame(launchAd, houseAd);
        assertEquals("Color Splash Puzzle", ((TextView) houseAd.findViewById(R.id.houseAdTitle)).getText().toString());
        houseAd.findViewById(R.id.houseAdInstall).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.colorsplash.puzzle", store.getDataString());
    }
}
