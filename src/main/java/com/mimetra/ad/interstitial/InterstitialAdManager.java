/*
 * Decides whether an interstitial may be shown, and whether it is a house promo dialog or a
 * monetization ad from the application's ad instance manager. init and reloadConfig copy the
 * allowed type and the show interval from app meta data into static fields, and getCachedAdType
 * fills the allowed type lazily if neither has run. showNormalAd and tryToShowLaunchAd apply their
 * gates, pick a type (partly by alternating with the last shown type stored in AdConfig) and
 * return the type actually shown or None. The decision helpers set the shared houseAd field, and
 * showHouseAd refreshes it. getExecutor supplies the scheduled executor on which
 * BaseInterstitialAd schedules and removes its load time-out tasks.
 */
package com.mimetra.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.mimetra.activity.AppMetaDataBase;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.activity.BaseApplication;
import com.mimetra.activity.config.PromoAppLoader;
import com.mimetra.ads.promo.PromoApp;
import com.mimetra.ads.promo.PromoApp.CheckMode;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.house.HouseAdDialog;
import com.mimetra.appconfig.AppConfig;
import com.mimetra.util.AppInstallChecker;
import com.mimetra.util.FileUtil;
import com.mimetra.util.Logger;
import com.mimetra.util.NetworkUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.ThreadUtil;

import java.util.Random;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class InterstitialAdManager {
	/**
	 * Makes a launch ad be tried at most once between init calls, whether or not one was shown.
	 */
	public static volatile boolean launchAdCalled = false;
	
	/**
	 * When true, the launch monetization ad must also respect showAdInterval. It is taken from the
	 * meta data flag adsEnabled in init.
	 */
	public static boolean countIntervalFromLaunch;
	/**
	 * Minimum gap in milliseconds between interstitials; it is compared with getTimeSinceLastAd
	 * and read from intstAdIntervalMs by init and reloadConfig.
	 */
	private static long showAdInterval;
	/**
	 * This is null until init, reloadConfig or getCachedAdType fills it, and reloadConfig
	 * replaces it after a config change.
	 */
	private static AdType allowedAdType;
	/**
	 * Created lazily by getExecutor under the class lock and kept for the life of the process.
	 */
	private static ScheduledThreadPoolExecutor executor;
	/**
	 * Promo app chosen by the last decision or house-ad show, or null when the lookup found none;
	 * later calls may read a value left from an earlier decision.
	 */
	private static PromoApp houseAd;
	/**
	 * Set only by init; touchNormalAd reads it to run init once.
	 */
	private static boolean initialized = false;
	
	/**
	 * Only monetization needs preparing, so HouseAd and None return early; on the app's first
	 * launch nothing is prepared either.
	 */
	public static synchronized void touchLaunchAd(Activity activity) {
		if (getCachedAdType(activity) == AdType.HouseAd || getCachedAdType(activity) == AdType.None) {
			// no monetization ad to prepare in this case
			Logger.info("InterstitialAdManager", "InterstitialAdManager.touchLaunchAd(). allowedAdType - [" 
								+getCachedAdType(activity)+"]. Do nothing, return.");
			return;
		}
				
		if (SettingsCommonUtil.isFirstLaunchForApp(activity)) {
			Logger.info("InterstitialAdManager", "InterstitialAdManager.touchLaunchAd(). ----------- First launch of this app, will not show any ad. ");
		} else {
			boolean cdr_DrtEnabled = AppMetaDataHandler.getAppMetaDataFromActivity(activity).cdrDrtEnabled;
			getApp(activity).getAdInstanceManager().touchLaunchAd(activity);
			
			if (Logger.verbose) Logger.info("InterstitialAdManager", "InterstitialAdManager.touchLaunchAd(). ----------- isChildrenDirected [" 
									+cdr_DrtEnabled+"]");
		}
	}
	
	/**
	 * Refreshes only the interval and allowed type; unlike init it leaves countIntervalFromLaunch,
	 * launchAdCalled, initialized and the saved launch time unchanged.
	 */
	public static synchronized void reloadConfig(BaseApplication application) {
		showAdInterval = AppMetaDataHandler.getAppMetaData(application).intstAdIntervalMs;
    	allowedAdType = getAllowedAdType(application);
	}
	
	/**
	 * Initializes the ad settings from the app meta data.
	 * 
	 * @param activity the activity initializing the AdManager
	 */
	public static void init(Activity activity, BaseApplication application) {
    	if (Logger.verbose) Logger.info("InterstitialAdManager", "InterstitialAdManager init()");
    	
    	showAdInterval = AppMetaDataHandler.getAppMetaData(application).intstAdIntervalMs;
    	countIntervalFromLaunch = AppMetaDataHandler.getAppMetaData(application).adsEnabled;
    	allowedAdType = getAllowedAdType(application);
    	AppConfig.saveLaunchTime(activity);
    	
        // Resetting launchAdCalled here gives each init one launch-ad attempt.
        AdConfig.initForAppLaunch(activity, countIntervalFromLaunch);
        launchAdCalled = false;
        initialized = true;
	}
	
	private static BaseApplication getApp(Activity activity) {
		return (BaseApplication)activity.getApplication();
	}
	
	/**
	 * The two meta data flags map to four types: both on gives All, house only gives HouseAd,
	 * monetization only gives Monetization, and neither gives None.
	 */
	public static AdType getAllowedAdType(BaseApplication application){
		AppMetaDataBase data = AppMetaDataHandler.getAppMetaData(application);
		AdType ret;
		if (data.houseAdInterstitialEnabled && data.adInterstitialEnabled) {
			ret = AdType.All;
		} else if (data.houseAdInterstitialEnabled && !data.adInterstitialEnabled) {
			ret = AdType.HouseAd;
		} else if (!data.houseAdInterstitialEnabled && data.adInterstitialEnabled) {
			ret = AdType.Monetization;
		} else {
			ret = AdType.None;
		}
		return ret;
	}
	
	/**
	 * Not synchronized itself; the public callers in this class that use it hold the class lock.
	 */
	private static AdType getCachedAdType(Activity activity) {
		if (allowedAdType == null) {
			allowedAdType = getAllowedAdType((BaseApplication)activity.getApplication());
		}
		return allowedAdType;
	}
	
	/**
	 * Alternates by the stored last type: no type yet falls back to the launch rule, HouseAd leads
	 * to Monetization, and after Monetization AdConfig.toShowHouseInterstitial decides whether a
	 * house ad is due.
	 */
	private static AdType decideAdType(Activity activity) {
		AdType adTypeToShow;
		BaseApplication application = (BaseApplication)activity.getApplication();
		String lastAdType = AdConfig.getLastShowInterstitialType(activity);
		if (lastAdType == null) {	// no ad shown before
			adTypeToShow = decideAdTypeForLaunch(activity);
		} else if (lastAdType.equalsIgnoreCase(AdType.HouseAd.toString())) {
			adTypeToShow = AdType.Monetization;
		} else {	// last ad is Monetization ad
			if (AdConfig.toShowHouseInterstitial(application, lastAdType)) {
				houseAd = PromoAppLoader.getPlanPromoApp(application, 1, true, AdConfig.isHouseAdSuppressed(activity), CheckMode.Check_True);
				adTypeToShow = AdType.HouseAd;
			} else {
				adTypeToShow = AdType.Monetization;
			}
		}
		
		// if want to show House Ad, but there's no House Ad to show, so try to show Monetization Ad
		if (adTypeToShow == AdType.HouseAd && houseAd == null) {
			// houseAd may still be null from an earlier pass, so one fresh lookup is made before
			// falling back to Monetization.
			houseAd = PromoAppLoader.getPlanPromoApp(application, 1, true, AdConfig.isHouseAdSuppressed(activity), CheckMode.Check_True);
			if (houseAd == null) {
				adTypeToShow = AdType.Monetization;
			}
		}
		
		// Example: Monetization is chosen, it is not loaded, and a house ad exists; at 45000 ms
		// after launch the choice switches to HouseAd, while at 20000 ms it stays Monetization.
		long passedAppLaunch = System.currentTimeMillis() - AppConfig.getLaunchTime(activity);
		boolean loaded = application.getAdInstanceManager().isAdLoaded(activity);
		if (adTypeToShow == AdType.Monetization && !loaded && houseAd != null) {
			if (passedAppLaunch > 30*1000) {
				adTypeToShow = AdType.HouseAd;
				if (Logger.verbose) Logger.info("InterstitialAdManager", "InterstitialAdManager.decideAdType(), want to show Monetization Ad, "
						+ "but not loaded, turn to show House Ad Instead.");
			} else {
				if (Logger.verbose) Logger.info("InterstitialAdManager", "InterstitialAdManager.decideAdType(), even though Monetization Ad not loaded, "
						+ "but passedAppLaunch=<30*1000, so still not to show House Ad.");
			}
		}
		
		if (Logger.verbose) {
			Logger.info("InterstitialAdManager", "InterstitialAdManager.decideAdType(), adTypeToShow ["+adTypeToShow
					+"], lastShowAdType ["+lastAdType+"], passedAppLaunch ["+passedAppLaunch+"], MonetizaAd-Loaded ["+loaded+"]");
		}
		return adTypeToShow; 
	}
	
	/**
	 * Decides between house ad and monetization ad by the launch priority of the top promo app.
	 */
	private static AdType decideAdTypeForLaunch(Activity activity) {
		AdType adTypeToShow;
		houseAd = PromoAppLoader.getTopPriorityPromoApp((BaseApplication)activity.getApplication(), true, AdConfig.isHouseAdSuppressed(activity), CheckMode.Check_True);
		if (houseAd != null) {
			int randomValue = -1;
			// With a promo app, launchPriority 0 to 2 always gives HouseAd, 3 to 4 gives HouseAd
			// half the time, 5 to 6 one time in three, and above 6 Monetization; with no promo app
			// the result is Monetization.
			if (houseAd.launchPriority <= 2) {
				adTypeToShow =  AdType.HouseAd;
			} else if (houseAd.launchPriority <= 4) {
				// nextInt(2) yields 0 or 1, and only 0 picks HouseAd.
				randomValue = new Random().nextInt(2);	/* select a random integer between 0, 1 */
				adTypeToShow = (randomValue == 0) ? AdType.HouseAd : AdType.Monetization;
			} else if (houseAd.launchPriority <= 6) {
				randomValue = new Random().nextInt(3);	/* select a random integer between 0, 1 and 2 */
				adTypeToShow = (randomValue == 0) ? AdType.HouseAd : AdType.Monetization;
			} else {
				adTypeToShow = AdType.Monetization;
			}

			if (Logger.verbose) Logger.info("InterstitialAdManager", "InterstitialAdManager.decideAdTypeForLaunch(), the promo-house-app's priority is " +houseAd.launchPriority+", random is " +randomValue);
		} else {
			adTypeToShow = AdType.Monetization;
		}
		return adTypeToShow;
	}
	
	static long getTimeSinceLastAd(Context context) {
		return System.currentTimeMillis() - AdConfig.getLastShowInterstitialTime(context);
	}
	
	/**
	 * Each failed gate returns None, in this order: first-open gap not passed, allowed type None,
	 * interval not elapsed when restrictedByTime is true, or a specified type the config forbids.
	 */
	public static synchronized AdType showNormalAd(Activity activity, AdType specifiedAdType, boolean restrictedByTime, String from) {
		if (!AppMetaDataHandler.getAppMetaDataFromActivity(activity).passTimeGapSinceFirstAppOpen(activity)) {
			return AdType.None;
		}

		AdType allowedAdType = getCachedAdType(activity);
		if (allowedAdType == AdType.None) {
			Logger.info("InterstitialAdManager", "------ {{{ showNormalAd }}} -" 
					+", allowed-Ad-Type [NONE], tag ["+from+"]");
			return AdType.None;
		}
		
		// Stays -1 only for the log line when the interval is not checked.
		long timePassedSinceLastAd = -1;
		if (restrictedByTime) {
			timePassedSinceLastAd = getTimeSinceLastAd(activity);
			// Example: with showAdInterval 60000 and 45000 ms since the last ad, nothing is shown
			// and None is returned.
			if (timePassedSinceLastAd < showAdInterval) {
				Logger.info("InterstitialAdManager", "-=-=-=-=-=- {{{ showNormalAd }}} -=-=-=-=-=-" 
						+", timePassedEnough - false, showAdInterval ["+showAdInterval+"], timePassed ["
						+timePassedSinceLastAd+"], do nothing");
				return AdType.None;
			}
		}
		
		// A request for one specific type is refused when the configuration allows only the other
		// type.
		if (allowedAdType == AdType.HouseAd && specifiedAdType == AdType.Monetization) {
			return AdType.None;
		}

		if ((allowedAdType == AdType.Monetization && specifiedAdType == AdType.HouseAd) ) {
			// don't show cross promo or monetization ad for this case
			return AdType.None;
		}

		
		String lastAdType = AdConfig.getLastShowInterstitialType(activity);
		int priorityOfHouseAd = (houseAd == null) ? -1 : houseAd.launchPriority;
		
		// Decide the ad-to-show type (ATS-Type) when passed-in AdType is AdType.All
		AdType adTypeToShow;
		// All lets the manager choose: with both types allowed decideAdType picks, otherwise the
		// single allowed type is used; a specific type passes through unchanged, and None leads to
		// nothing shown.
		if (specifiedAdType == AdType.All) {
			if (allowedAdType == AdType.All) {
				adTypeToShow = decideAdType(activity);
			} else {
				adTypeToShow = allowedAdType;
			}
		} else {
			adTypeToShow = specifiedAdType;
		}
		
		Logger.info("InterstitialAdManager", "-=-=-=-=-=- {{{ showNormalAd }}} -=-=-=-=-=-" +
							" =^@^=Show Interstitial Ad =^@^= allowAdType - [["+allowedAdType+ "]]");
		Logger.info("InterstitialAdManager", "last ad type ["+lastAdType+"], house ad priority ["+priorityOfHouseAd+"], timeInterval ["+restrictedByTime+"], showAdInterval ["+
							showAdInterval +"], time passed since last ad ["+timePassedSinceLastAd+"], " +
							"Specified-AdType ["+specifiedAdType+"], AdType to show ["+adTypeToShow+"], tag ["+from+"]");
		
		boolean shown = false;
		if (adTypeToShow == AdType.Monetization) {
			// Only the monetization path needs a network here; the house-ad path skips this check.
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Logger.info("InterstitialAdManager", "-=-=-=-=-=- {{{ showNormalAd }}} -=-=-=-=-=-" +
						", NO internet, do nothing, tag ["+from+"], adTypeToShow ["+adTypeToShow+"]");
				return AdType.None;
			} else {
				shown = getApp(activity).getAdInstanceManager().showAd(activity);
			}
		} else if (adTypeToShow == AdType.HouseAd) {
			shown = tryShowHouseAd(activity);
		}

		if (Logger.debugEnabled) {
			Logger.info("InterstitialAdManager", "-=-=-=-=-=- showNormalAd -=-=-=-=-=-" +
					" Ad Shown ["+shown+"]");
		}
		
		// Callers get None on any failure, so a non-None result means something was shown.
		if (shown) {
			return adTypeToShow;
		} else {
			return AdType.None;
		}
	}
	
	/**
	 * showHouseAd looks up its own promo app, so the houseAd passed here does not decide which app
	 * is shown.
	 */
	private static boolean tryShowHouseAd(Activity activity) {
		return showHouseAd(activity, houseAd, true);
	}
	
	public static synchronized AdType tryToShowLaunchAd(Activity activity) {
		if (!AppMetaDataHandler.getAppMetaDataFromActivity(activity).passTimeGapSinceFirstAppOpen(activity)) {
			return AdType.None;
		}
		
		// launchAdCalled is set on every attempt that gets past this point, so a launch ad is
		// tried at most once per init.
		if (launchAdCalled) {
			if (Logger.debugEnabled) Logger.info("InterstitialAdManager", "InterstitialAdManager.tryToShowLaunchAd(). "
							+ "----------- mIsShowLaunchAdCalled already called, do nothing and return.");
			return AdType.None;
		}
		
		AdType launchAdType = getCachedAdType(activity);
		BaseApplication application = (BaseApplication)activity.getApplication();
		// launchAdCalled is false at this point, so cdrDrtEnabled makes the launch type None.
		if (AppMetaDataHandler.getAppMetaData(application).cdrDrtEnabled && !launchAdCalled) {
			launchAdType = AdType.None;
		} else if (AppMetaDataHandler.getAppMetaData(application).cdrDrtEnabled) {
			launchAdType = AdType.HouseAd;
		} else if (launchAdType == AdType.All) {
			// With both types allowed, the launch rule by promo priority decides.
			launchAdType = decideAdTypeForLaunch(activity);
		}
		// This is set before the show attempt, so a failed attempt is not retried until init runs
		// again.
		launchAdCalled = true;
		boolean shown = false;
		
		if (launchAdType == AdType.Monetization) {
			// With countIntervalFromLaunch the launch monetization ad also waits for
			// showAdInterval; the house-ad branch below has no interval check.
			if (countIntervalFromLaunch) {
				if (getTimeSinceLastAd(activity) >= showAdInterval) {
					shown = getApp(activity).getAdInstanceManager().showAd(activity);
				}
			} else {
				shown = getApp(activity).getAdInstanceManager().showAd(activity);
			}
		} else if (launchAdType == AdType.HouseAd) {
			shown = tryShowHouseAd(activity);
		}
		
		if (Logger.debugEnabled) Logger.info("InterstitialAdManager", "InterstitialAdManager.tryToShowLaunchAd(). "
						+ "----------- launchAdType ["+launchAdType+"], mIsShowLaunchAdCalled [" 
						+launchAdCalled+"], isChildrenDirected ["+AppMetaDataHandler.getAppMetaData(application).cdrDrtEnabled
						+"], CountIntervalFromAppLaunch ["+countIntervalFromLaunch+"], Ad Shown ["+shown+"]");
		if (shown) {
			return launchAdType;
		} else {
			return AdType.None;
		}
	}

	/**
	 * Synchronized so that concurrent first calls create a single executor.
	 */
	public synchronized static ScheduledThreadPoolExecutor getExecutor() {
		if (executor == null) {
			executor = ThreadUtil.createScheduledExecutor(1, 1, 120, TimeUnit.SECONDS, true);
		}
		return executor;
	}
	
	/**
	 * Calls init the first time, which also resets launchAdCalled.
	 */
	public static synchronized void touchNormalAd(Activity activity) {
		// The allowed-type check comes first, so with HouseAd or None this method never calls
		// init.
		if (getCachedAdType(activity) == AdType.HouseAd || getCachedAdType(activity) == AdType.None) {
			if (Logger.verbose) {
				Logger.info("InterstitialAdManager", "touchNormalAd(). allowedAdType - [" 
						+getCachedAdType(activity)+"]. Do nothing, return.");
			}
			return;
		}
		
		if (!initialized) {
			init(activity, (BaseApplication)activity.getApplication());
		}
		Logger.info("InterstitialAdManager", "InterstitialAdManager---touchNormalAd()    -----------------------   BEGIN --------------------- ");
		getApp(activity).getAdInstanceManager().touchNormalAd(activity);
	}
	
	/**
	 * Ignores appToPromo and looks up a fresh plan promo app, returning false only when none is
	 * found. After posting the dialog to the UI thread, it records the show count, HouseAd as the
	 * last type (which decideAdType reads to alternate), the shown time when isAutoCycle is true,
	 * and a per-package count.
	 */
	private static boolean showHouseAd(Activity activity, PromoApp appToPromo, boolean isAutoCycle) {
		activity = AppInstallChecker.getActivity(activity);
		try {
			houseAd = PromoAppLoader.getPlanPromoApp((BaseApplication)activity.getApplication(), 1, true, AdConfig.isHouseAdSuppressed(activity), CheckMode.Check_True);
			if (houseAd != null) {
				if (Logger.debugEnabled) Logger.info("InterstitialAdManager", "show interstitial house ad for " + houseAd.appName);
				final String iconFileName = houseAd.iconLocalName;
				final HouseAdDialog dlg = new HouseAdDialog(activity, houseAd, false, null);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dlg.show();
					}
				});
				
				AdConfig.incrementInterstitialShowCount(activity);
				AdConfig.setLastShowInterstitialType(activity, AdType.HouseAd.toString());
				if (isAutoCycle) {
					AdConfig.markInterstitialShown(activity, "InterstitialAdManager.popupHouseAdDialog()");
				}
				AdConfig.incrementHouseAdCount(activity, houseAd.packageName);
				
				// A missing icon file is cleared and downloaded in the background; the dialog has
				// already been posted without waiting for it.
				if (!FileUtil.isFileDownloaded(activity, iconFileName)) {
					if (Logger.verbose) Logger.warn("InterstitialAdManager", "iconFileName - " +iconFileName+" has not been downloaded. Start downloading now.");
					activity.deleteFile(iconFileName);
					NetworkUtil.downloadFileAsync(houseAd.iconUrl, activity.openFileOutput(iconFileName, Context.MODE_PRIVATE));
				}
			} else {
				Logger.error("InterstitialAdManager", "Passed-in appToPromo is null! Also there's no house ad to promo!");
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.error("InterstitialAdManager", ex.getMessage());
		}
		
		return true;
	}
}
