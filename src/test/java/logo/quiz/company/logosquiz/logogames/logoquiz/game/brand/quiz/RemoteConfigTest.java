/*
 * Serves remote config JSON from an in-process HttpServer and drives ConfigLoader against it. A
 * higher md_version must replace the stored config and a lower one must be ignored. A failing
 * primary URL must fall back to the backup URL, and the stored config must survive when both fail.
 * served maps request paths to bodies and asked logs every path requested; both are concurrent
 * collections because the server thread writes while the test thread reads.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import android.os.Looper;

import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.activity.config.ConfigLoader;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Remote config from a local server: newer md_version applied, older not; failures fall back. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private final Map<String, String> served = new ConcurrentHashMap<>();
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base, json;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A path not in served gets 404; a length of -1 tells HttpServer that no body follows,
        // which also covers a known path with an empty body.
        server.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getPath());
            String body = served.get(ex.getRequestURI().getPath());
            byte[] b = body == null ? new byte[0] : body.getBytes("UTF-8");
            ex.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        // Binding to port 0 lets the system pick a free port, which is read back here to build the
        // URLs.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The requested file is named after the app's package, so the primary config lives at /a/
        // followed by the package name and ".json".
        json = "/" + app.getPackageName() + ".json";
        app.getSharedPreferences("app.config.preference", 0).edit().putString("remote_config_url", base + "/a/")
                .putString("remote_config_backup_url", base + "/b/").commit();
        AppMetaDataHandler.initAppMetaData(app);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Builds a small config: md_version decides whether it is applied, is_awd_inst_enb and
     * admob_1's eCPM are the values checked afterwards, and the single promo app points both
     * icon_url and image_url at /i.png.
     */
    private String config(int mdVersion, boolean award, int ecpm) {
        return "{\"app.meta\":{\"hs_nativ_ad_type\":2,\"is_awd_inst_enb\":" + award + ",\"md_version\":" + mdVersion
                + "},\"intst.ads.ecpm\":{\"admob_1\":" + ecpm + "},\"config.validation\":{\"finish\":\"real_finish\"},"
                + "\"promo.app.array\":[{\"app_name\":\"P\",\"package_name\":\"p.q\",\"promo_desc\":\"d\",\"app_link\":\"l\","
                + "\"icon_url\":\"" + base + "/i.png\",\"icon_local_name\":\"i.png\",\"image_url\":\"" + base + "/i.png\","
                + "\"image_local_name\":\"i.png\",\"enable_promo\":true,\"priority\":1}]}";
    }

    /** Fetches once (throttle reset) and waits for the promo icon downloads that end the fetch. */
    private void load(int icons) throws Exception {
        // lastLoadTime is cleared by reflection so that two loads back to back within one test
        // both reach the server.
        setStaticField(ConfigLoader.class, "lastLoadTime", 0L);
        asked.clear();
        ConfigLoader.loadRemoteConfig(app);
        // Polls up to 500 times at 20 ms, about 10 s in all, idling the main looper each time
        // until the expected number of /i.png requests is logged.
        for (int i = 0; i < 500 && asked.stream().filter("/i.png"::equals).count() < icons; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The extra 100 ms lets any surplus download arrive, so the exact count below also catches
        // too many requests.
        Thread.sleep(100);
        assertEquals(asked.toString(), icons, asked.stream().filter("/i.png"::equals).count());
    }

    @Test
    public void newerMdVersionIsAppliedOlderIsNot() throws Exception {
        // 101 counts as newer than the stored md_version, so this config applies: award off and an
        // eCPM of 20.
        served.put("/a" + json, config(101, false, 20));
        load(2);
        assertFalse(AppMetaDataHandler.getAppMetaData(app).awdInstEnabled);
        assertEquals(20, app.admob1.eCpm);

        // 99 is below the 101 just applied, so true and 30 are ignored and the earlier values
        // stay; because the primary answered, /b is never asked.
        served.put("/a" + json, config(99, true, 30));
        load(2);
        assertFalse(AppMetaDataHandler.getAppMetaData(app).awdInstEnabled);
        assertEquals(20, app.admob1.eCpm);
        assertFalse(asked.contains("/b" + json));
    }

    @Test
    public void failedFetchFallsBackToBackupThenToCachedConfig() throws Exception {
        // Only the backup holds a config, so the primary returns 404 first and the loader moves on
        // to /b.
        served.put("/b" + json, config(101, false, 20));
        load(2);
        assertTrue(asked.contains("/a" + json));
        assertEquals(20, app.admob1.eCpm);

        served.clear();
        // With nothing served, both URLs fail; the log shows primary, then backup, then a single
        // icon request.
        load(1);
        assertEquals(List.of("/a" + json, "/b" + json, "/i.png"), asked.subList(0, 3));
        // Re-reading meta data after the failed fetch still gives the values of the last applied
        // config, so the failure left the stored copy unchanged.
        AppMetaDataHandler.initAppMetaData(app);
        assertFalse(AppMetaDataHandler.getAppMetaData(app).awdInstEnabled);
        assertEquals(20, app.admob1.eCpm);
    }
}
