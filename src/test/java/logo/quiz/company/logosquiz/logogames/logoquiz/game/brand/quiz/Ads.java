/*
 * Test helper for the ad tests. start resets static flags and fields that survive from one
 * Robolectric test to the next, loads the app metadata and starts a local HTTP server that answers
 * every path with an empty JSON object. It then points both remote config URLs at that server and
 * records now as the first open time.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import android.os.Looper;
import android.os.SystemClock;

import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.ad.AdsKeeper;
import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.startup.StartupTask;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

import veldetec.icon.pop.quiz.common.survey.SurveyListenerRegistry;

/**
 * The ad tests run with com.mimetra instrumented, so the ad code reads the looper's clock and
 * idle(s) lets s seconds pass. start() gives the state of a fresh launch, opened for the first time
 * now, with the remote config served empty from this machine.
 */
final class Ads {
    /**
     * Static so a test can reach or stop the server that start made.
     */
    static HttpServer server;

    static MyApplication start() throws Exception {
        // Aligns the Robolectric clock with the real wall clock, so the first_open_time written
        // below and the ad timers read the same time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // These statics outlive a single test; resetting them makes each start act like the first
        // launch of the process.
        setStaticField(StartupTask.class, "started", false);
        setStaticField(InterstitialAdManager.class, "initialized", false);
        InterstitialAdManager.launchAdCalled = false;
        setStaticField(AdsKeeper.class, "bannerAd", null);
        setStaticField(SurveyListenerRegistry.class, "listener", null);
        AppMetaDataHandler.initAppMetaData(app);
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The content length of 2 matches the two bytes of "{}".
        server.createContext("/", x -> { x.sendResponseHeaders(200, 2); x.getResponseBody().write("{}".getBytes()); x.close(); });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The primary and backup config URLs both point at the local server, and commit writes
        // synchronously, so both are stored before start returns.
        app.getSharedPreferences("app.config.preference", 0).edit().putString("remote_config_url", url)
                .putString("remote_config_backup_url", url).commit();
        app.getSharedPreferences("permanent_settings", 0).edit().putLong("first_open_time", System.currentTimeMillis()).commit();
        return app;
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
