/*
 * Forwards activity lifecycle events to the ad adapters held by the BaseApplication, and chooses
 * the targets by metadata flags looked up from the activity on each call. initLifecycle is
 * throttled through a static timestamp and uses static once-flags, so that state is shared by
 * every caller in the process. The other callbacks are never throttled. Callers pass the current
 * Activity, and its Application must be a BaseApplication because every adapter lookup casts it.
 */
package com.mimetra.ad;

import android.app.Activity;

import com.mimetra.activity.AppMetaDataBase;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.activity.BaseApplication;
import com.mimetra.ad.adapter.AdapterHost;
import com.mimetra.ad.adapter.RewardedVideoAdapter;
import com.mimetra.ad.adapter.SplashAdapter;
import com.mimetra.ad.adapter.SurveyAdapter;
import com.mimetra.ad.adapter.VideoAdapter;
import com.mimetra.ad.adapter.callback.AbstractAdEventListener;
import com.mimetra.ad.adapter.callback.AdEventListener;
import com.mimetra.util.Logger;

public class AdsLifecycler {
    private static AdsLifecycler instance = null;
    private static boolean adapterInitialized = false;
    private static boolean hostInitialized = false;
    private static long lastInitTime = 0;

    private AdsLifecycler() {

    }

    /**
     * Created on the first call and then reused; the throttle state lives in static fields, not in
     * the instance.
     */
    public static AdsLifecycler getInstance() {
        if (instance == null) {
            instance = new AdsLifecycler();
        }
        return instance;
    }

    private boolean isIntervalElapsed() {
        boolean rst = false;
        // The check is strictly greater than 120,000 ms: after an init at 1,000,000 ms, a call at
        // 1,120,000 is refused and one at 1,120,001 proceeds. lastInitTime starts at zero, so the
        // first call always passes.
        long interval = System.currentTimeMillis() - lastInitTime;
        if (interval > 2 * 60 * 1000) {//init at most every 2 minutes
            rst = true;
        }
        return rst;
    }

    private BaseApplication getBaseApplication(Activity activity) {
        return (BaseApplication) activity.getApplication();
    }

    /**
     * Each helper calls the BaseApplication getter shown on every use, and the names do not match:
     * getRewardedAdapter returns getVideoAdapter and getSurveyHost returns getHouseAdapter.
     */
    private RewardedVideoAdapter getRewardedAdapter(Activity activity) {
        return getBaseApplication(activity).getVideoAdapter();
    }

    private SplashAdapter getSplashAdapter(Activity activity) {
        return getBaseApplication(activity).getSplashAdapter();
    }

    private VideoAdapter getOguryAdapter(Activity activity) {
        return getBaseApplication(activity).getOguryAdapter();
    }

    private AdapterHost getSurveyHost(Activity activity) {
        return getBaseApplication(activity).getHouseAdapter();
    }

    /**
     * Inits the enabled adapters at most once per two-minute window. The Ogury adapter and
     * the survey host are inited only once per process, guarded by static flags. The other
     * adapters are inited again each time the window passes.
     */
    public void initLifecycle(Activity activity) {

        if (!isIntervalElapsed()) {
            Logger.log("AdsLifecycler", "Will NOT init AdsLifecycle since time interval does not meet.");
            return;
        }

        // The timestamp is set before any adapter is inited, so the window restarts even if an
        // init below throws.
        lastInitTime = System.currentTimeMillis();

        // Throws ClassCastException unless the application is a BaseApplication.
        BaseApplication cross = (BaseApplication) activity.getApplication();
        AppMetaDataBase metaData = AppMetaDataHandler.getAppMetaDataFromActivity(activity);

        if (metaData.rewardedAdEnabled) {
            getSplashAdapter(activity).init(activity);
        }

        if (metaData.oguryEnabled && cross.hasOguryAdapter()) {
            VideoAdapter oguryAdapter = getOguryAdapter(activity);
            // The flag is set only after init returns, so an init that throws is tried again when
            // the next window opens.
            if (!adapterInitialized) {
                oguryAdapter.init(activity);
                adapterInitialized = true;
            }
        }

        if (metaData.pauseAdEnabled) {
            AdapterHost adapterHost = getSurveyHost(activity);
            if (!hostInitialized) {
                adapterHost.init(activity);
                hostInitialized = true;
            }
        }

        // The game id from AdConfig is passed as the placement argument. The adapter is
        // initialized only while isReady is false, so a ready adapter is left alone each window.
        if (metaData.unityVideoAdEnabled) {
            SurveyAdapter s = getBaseApplication(activity).getBannerAdapter();
            if (!s.isReady()) {
                AdEventListener listener = getBaseApplication(activity).getNetworkAdapter();
                //listener could be NULL, fall back to an empty listener
                if (null == listener) {
                    listener = new AbstractAdEventListener() {
                    };
                }
                s.initialize(activity, AdConfig.getUnityAdsGameId(activity), listener);
            }

        }

        // This calls the application's own getRewardedAdapter, not the helper of that name here,
        // which returns getVideoAdapter.
        if (metaData.bannerOnStartEnabled) {
            getBaseApplication(activity).getRewardedAdapter().init(activity);
        }

        // No metadata flag gates this step: whenever the application has a video adapter, it is
        // inited on every window that passes.
        if (cross.hasVideoAdapter()) {
            RewardedVideoAdapter videoAdapter = cross.getVideoAdapter();
            videoAdapter.init(activity);
        }
    }

    /**
     * Not every adapter gets every callback. The survey host gets start, pause and stop, and the
     * Ogury adapter gets only start.
     */
    public void onActivityStarted(Activity activity) {

        // Metadata is read from the activity on every call; these callbacks never check the init
        // window or the once-flags.
        AppMetaDataBase metaData = AppMetaDataHandler.getAppMetaDataFromActivity(activity);

        if (metaData.rewardedAdEnabled) {
            getSplashAdapter(activity).onStart(activity);
        }

        if (metaData.pauseAdEnabled) {
            getSurveyHost(activity).onStart(activity);
        }

        if (metaData.unityVideoAdEnabled) {
            getBaseApplication(activity).getBannerAdapter().onStart(activity);
        }

        if (metaData.oguryEnabled) {
            getOguryAdapter(activity).onStart(activity);
        }
    }

    /**
     * Pause and stop reach the same targets: the splash adapter, the survey host and the banner
     * adapter.
     */
    public void onActivityPaused(Activity activity) {

        AppMetaDataBase metaData = AppMetaDataHandler.getAppMetaDataFromActivity(activity);

        if (metaData.rewardedAdEnabled) {
            getSplashAdapter(activity).onPause(activity);
        }

        if (metaData.pauseAdEnabled) {
            getSurveyHost(activity).onPause(activity);
        }

        if (metaData.unityVideoAdEnabled) {
            getBaseApplication(activity).getBannerAdapter().onPause(activity);
        }
    }

    public void onActivityStopped(Activity activity) {

        AppMetaDataBase metaData = AppMetaDataHandler.getAppMetaDataFromActivity(activity);

        if (metaData.rewardedAdEnabled) {
            getSplashAdapter(activity).onStop(activity);
        }

        if (metaData.pauseAdEnabled) {
            getSurveyHost(activity).onStop(activity);
        }

        if (metaData.unityVideoAdEnabled) {
            getBaseApplication(activity).getBannerAdapter().onStop(activity);
        }
    }


    /**
     * Resume and destroy reach only the splash and banner adapters; the survey host gets neither.
     */
    public void onActivityResumed(Activity activity) {

        AppMetaDataBase metaData = AppMetaDataHandler.getAppMetaDataFromActivity(activity);

        if (metaData.rewardedAdEnabled) {
            getSplashAdapter(activity).onResume(activity);
        }

        if (metaData.unityVideoAdEnabled) {
            getBaseApplication(activity).getBannerAdapter().onResume(activity);
        }
    }

    public void onActivityDestroyed(Activity activity) {

        AppMetaDataBase metaData = AppMetaDataHandler.getAppMetaDataFromActivity(activity);

        if (metaData.rewardedAdEnabled) {
            getSplashAdapter(activity).onDestroy(activity);
        }

        if (metaData.unityVideoAdEnabled) {
            getBaseApplication(activity).getBannerAdapter().onDestroy(activity);
        }
    }

    /**
     * Finish also reaches the getVideoAdapter adapter, but only when exitAdEnabled is set and the
     * application reports having one.
     */
    public void onActivityFinished(Activity activity) {

        AppMetaDataBase metaData = AppMetaDataHandler.getAppMetaDataFromActivity(activity);

        if (metaData.rewardedAdEnabled) {
            getSplashAdapter(activity).onFinish(activity);
        }

        if (metaData.unityVideoAdEnabled) {
            getBaseApplication(activity).getBannerAdapter().onFinish(activity);
        }

        if (metaData.exitAdEnabled && getBaseApplication(activity).hasVideoAdapter()) {
            getRewardedAdapter(activity).onFinish(activity);
        }
    }


    public boolean onBackPressed(Activity activity) {
        // The result stays false, without asking any adapter, when rewardedAdEnabled is off;
        // otherwise the splash adapter's answer is returned unchanged.
        boolean rst = false;
        AppMetaDataBase metaData = AppMetaDataHandler.getAppMetaDataFromActivity(activity);
        if (metaData.rewardedAdEnabled) {
            rst = getSplashAdapter(activity).onBackPressed(activity);
        }
        return rst;
    }
}
