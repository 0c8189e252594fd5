/*
 * Keeps one ActivityState per registered activity and derives app-wide events from those states.
 * Start fires when the first fresh activity registers, foreground and background come from the
 * resumed and started flags, and stop fires when the last finishing activity is removed.
 * BaseActivityHelper drives these methods from activity callbacks, and onCreate must run first
 * because it creates the state map. The class also applies eCPM values from AppMetaDataHandler to
 * the subclass's ad definitions and lazily builds one InterstitialAdMediator. It declares the ad
 * adapters and definitions that subclasses supply.
 */
package com.mimetra.activity;

import android.app.Activity;
import android.app.Application;

import com.mimetra.ads.promo.RewardCalculator;
import com.mimetra.ad.AdController;
import com.mimetra.ad.adapter.AdapterHost;
import com.mimetra.ad.adapter.BannerAdapter;
import com.mimetra.ad.adapter.InterstitialAdapter;
import com.mimetra.ad.adapter.NativeAdapter;
import com.mimetra.ad.adapter.RewardedVideoAdapter;
import com.mimetra.ad.adapter.SplashAdapter;
import com.mimetra.ad.adapter.SurveyAdapter;
import com.mimetra.ad.adapter.VideoAdapter;
import com.mimetra.ad.adapter.callback.AdEventListener;
import com.mimetra.ad.mediation.AdInstance;
import com.mimetra.ad.mediation.InterstitialAdMediator;
import com.mimetra.iap.IapRequest;
import com.mimetra.util.AppInstallChecker;
import com.mimetra.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseApplication extends Application {
    /**
     * Keyed by activity. Entries exist between registerActivity and unregisterActivity, and the
     * mark and set methods look them up without a null check.
     */
    private Map<Activity, ActivityState> activityStates;
    private boolean initialized = false;
    private InterstitialAdMediator adInstanceManager;
    private Activity currentActivity = null;

    private boolean isAnyActivityStarted() {
        for (ActivityState state : this.activityStates.values()) {
            if (state.started) {
                return true;
            }
        }

        return false;
    }

    private void onApplicationStart() {
        if (Logger.enabled) {
            Logger.info("BaseApplication", "onApplicationStart");
        }

    }

    private void onApplicationBackground() {
        if (Logger.enabled) {
            Logger.info("BaseApplication", "onApplicationBackground");
        }

        this.isForeground = false;
    }

    private void onApplicationForeground() {
        if (Logger.enabled) {
            Logger.info("BaseApplication", "onApplicationForeground");
        }

        this.isForeground = true;
    }

    private void onApplicationStop() {
        Logger.info("BaseApplication", "onApplicationStop");
    }

    protected abstract AppMetaDataBase createAppMetaData();

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }


    public void registerActivity(Activity activity, boolean newInstance) {
        if (newInstance && this.activityStates.isEmpty()) {
            this.onApplicationStart();
        }
        this.activityStates.put(activity, new ActivityState());
    }

    /**
     * Only definitions whose instanceName is in the map get a new eCPM. Others keep their current
     * value, and null array entries are skipped. With verbose logging, the updated definitions are
     * sorted by priority and appended as "name:ecpm, " pairs.
     */
    public synchronized void applyEcpms(Map<String, Integer> ecpmMap, String source) {
        // apply ecpm values to AdInstanceDefinitions
        if (ecpmMap != null) {
            AdInstance[] definitions = getAllAdDefinitions();
            boolean verbose = Logger.verbose;
            String logMessage = null;
            ArrayList<AdInstance> resultlist = null;
            if (verbose) {
                logMessage = "AppMetaData - Apply Ecpms [" + source + "]"
                        + " to AdInstanceDefinitions finished. ";
                resultlist = new ArrayList<>();
            }
            for (AdInstance definition : definitions) {
                if (definition == null) {
                    continue;
                }

                final Integer ecpm = ecpmMap.get(definition.instanceName);
                if (ecpm != null) {
                    definition.setEcpm(ecpm);
                    if (verbose) {
                        resultlist.add(definition);
                    }
                }
            }
            if (verbose) {
                InterstitialAdMediator.sortByPriority(resultlist);
                for (AdInstance definition : resultlist) {
                    logMessage += definition.instanceName + ":" + definition.eCpm + ", ";
                }
                Logger.info("BaseApplication", logMessage);
            }
        }
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    /**
     * Foreground fires only when no registered activity, this one included, is resumed or started.
     * A freshly registered activity already has both flags set, so the call right after
     * onActivityCreate does not fire it. Once markActivityPaused and setActivityStarted(false)
     * have cleared every flag, the next call does.
     */
    public void markActivityResumed(Activity activity) {
        if (!isAnyActivityResumed() && !isAnyActivityStarted()) {
            onApplicationForeground();
        }
        this.activityStates.get(activity).resumed = true;
    }

    public void setActivityStarted(Activity activity, boolean started) {
        this.activityStates.get(activity).started = started;

    }

    /**
     * Background fires only when this activity is not finishing and no registered activity is
     * still resumed or started. Because a new entry starts with started set, this activity's flag
     * must first be cleared through setActivityStarted.
     */
    public void markActivityPaused(Activity activity, boolean activityFinishing) {
        this.activityStates.get(activity).resumed = false;

        if (!activityFinishing && !isAnyActivityResumed() && !isAnyActivityStarted()) {
            onApplicationBackground();
        }
    }

    public boolean isAnyActivityResumed() {
        for (ActivityState state : this.activityStates.values()) {
            if (state.resumed) {
                return true;
            }
        }

        return false;
    }

    public abstract Runnable[] getStartupTasks(Activity activity);

    /**
     * The entry is removed before the empty check, so that check sees the departure. A finishing
     * last activity fires onApplicationStop; one destroyed for recreation does not.
     */
    public void unregisterActivity(Activity activity, boolean activityFinishing) {
        this.activityStates.remove(activity);
        if (activityFinishing && this.activityStates.isEmpty()) {
            this.onApplicationStop();
        }

    }

    boolean isForeground;

    /**
     * Recomputes from the resumed flags alone, ignoring started, and overwrites whatever the
     * background and foreground callbacks last set.
     */
    public boolean refreshForegroundState() {
        isForeground = isAnyActivityResumed();
        Logger.info("BaseApplication", "isApplicationRunInForeground(), [" + isForeground + "]");
        return this.isForeground;
    }


    public final boolean hasOguryAdapter() {
        // The base getter throws while Ogury is off, so the flag is checked first.
        return AppMetaDataHandler.getAppMetaData(this).oguryEnabled && getOguryAdapter() != null && getOguryAdapter().isAvailable();
    }

    public final boolean hasVideoAdapter() {
        return getVideoAdapter() != null && getVideoAdapter().isAvailable();
    }

    /**
     * Initializes the ad SDKs only once.
     */
    public final void ensureInitialized() {
        // The flag is set only after initAdSdks returns, so if initAdSdks throws, the next call
        // tries again.
        if (!initialized) {
            initAdSdks();
            initialized = true;
        }
    }

    public InterstitialAdMediator getAdInstanceManager() {
        // Built once from the five definition arrays on first use. Later calls return the same
        // mediator without reading the arrays again.
        if (adInstanceManager == null) {
            adInstanceManager = new InterstitialAdMediator(getHouseAdDefinitions(),
                    getInterstitialDefinitions(), getVideoDefinitions(), getNativeDefinitions(), getBannerDefinitions());
        }
        return adInstanceManager;
    }


    protected abstract void initAdSdks();
    protected abstract AdInstance[] getAllAdDefinitions();
    protected abstract AdInstance[] getHouseAdDefinitions();
    protected abstract AdInstance[] getInterstitialDefinitions();
    protected abstract AdInstance[] getVideoDefinitions();
    protected abstract AdInstance[] getNativeDefinitions();
    protected abstract AdInstance[] getBannerDefinitions();
    public abstract AdController getVideoAdController();

    public abstract SplashAdapter getSplashAdapter();
    @Override
    public void onCreate() {
        super.onCreate();
        // Created before setupApplication and before any activity can register.
        this.activityStates = new HashMap<>();

        setupApplication();
        if (Logger.enabled) {
            Logger.info("BaseApplication", "BaseApplication.onCreate()");
        }

        AppInstallChecker.init(this);
    }

    /**
     * Called in {@code onCreate()} method, gives sub-class a hook to do some app-level initialization.
     */
    protected abstract void setupApplication();

    /**
     * Subclasses may override these optional getters. The base versions return null, so callers
     * must handle null.
     */
    public ArrayList<IapRequest> getAdItems() {
        return null;
    }

    public AdapterHost getHouseAdapter() {
        return null;
    }

    public BannerAdapter getRewardedAdapter() {
        return null;
    }

    public NativeAdapter getNativeAdapter() {
        return null;
    }

    public InterstitialAdapter getInterstitialAdapter() {
        return null;
    }

    public abstract RewardedVideoAdapter getVideoAdapter();

    public abstract SurveyAdapter getBannerAdapter();
    public abstract AdEventListener getNetworkAdapter();

    public abstract RewardCalculator getRewardCalculator();


    /**
     * The base version never returns. Both branches throw, and the message says whether the flag
     * is off or the subclass lacks an override.
     */
    public VideoAdapter getOguryAdapter() {
        AppMetaDataBase appMetaData = AppMetaDataHandler.getAppMetaData(this);
        if (!appMetaData.oguryEnabled) {
            throw new IllegalStateException("mIsOguryEnable is false in AppMetaData, you should not call this method.");
        }

        throw new IllegalStateException("mIsOguryEnable is true in AppMetaData, you should override the 'getOguryAdapter()' method in your concrete Application Class.");
    }


    private class ActivityState {
        boolean resumed;
        boolean started;

        private ActivityState() {
            // A new entry counts as both resumed and started until the lifecycle hooks clear the
            // flags.
            this.resumed = true;
            this.started = true;
        }
    }
}
