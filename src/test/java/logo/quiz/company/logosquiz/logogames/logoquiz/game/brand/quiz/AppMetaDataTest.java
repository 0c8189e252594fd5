/*
 * Loads the app metadata for the Robolectric application and checks settings read from it and from
 * two ad entries on MyApplication, then reruns ApplicationMetaInfo.init from scratch.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import static org.junit.Assert.*;

import com.mimetra.activity.AppMetaDataBase;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.appconfig.ApplicationMetaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app metadata: GameSettings overlaid with the bundled config; the manifest passes the start-up self-check. */
@RunWith(RobolectricTestRunner.class)
public class AppMetaDataTest {

    @Test
    public void bundledConfigIsAppliedAndTheSelfCheckPasses() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppMetaDataHandler.initAppMetaData(app);
        AppMetaDataBase meta = AppMetaDataHandler.getAppMetaData(app);
        assertTrue(meta.awdInstEnabled);
        assertEquals(2, meta.nativeAdType);
        assertEquals(90000, meta.intstAdIntervalMs);
        assertEquals(16, app.admob1.eCpm);
        assertEquals(3, app.admob6.eCpm);

        // initDone is static and may be left set by an earlier start-up; clearing it makes init
        // run its check again, here with a null first argument.
        ApplicationMetaInfo.initDone = false;
        ApplicationMetaInfo.init(null, app, meta);
        assertTrue(ApplicationMetaInfo.initDone);
        assertEquals("local-app-id", ApplicationMetaInfo.appId);
    }
}
