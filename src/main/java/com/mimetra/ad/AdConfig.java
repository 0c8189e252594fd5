/*
 * Keeps interstitial and house-ad bookkeeping in two SharedPreferences groups, "AdConfig" and
 * "HouseAdPref", plus an interstitial show count held only in a static field for the life of the
 * process. toShowHouseInterstitial weighs the top-priority promo app against that count to decide
 * whether a house interstitial replaces a third-party one. The id getters read ad-network ids from
 * string resources and throw when a placeholder is still in place. initForAppLaunch is meant to
 * run once per launch, before the show-time and count readers, because it resets both.
 */
package com.mimetra.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.R;
import com.mimetra.activity.BaseApplication;
import com.mimetra.activity.config.PromoAppLoader;
import com.mimetra.ads.promo.PromoApp;
import com.mimetra.ad.interstitial.AdType;
import com.mimetra.util.Logger;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.SettingsPrefs;

public class AdConfig {
	private static long lastLaunchTime = -1;
	private static long lastRequestTime = -1;
    /**
     * Not persisted: it restarts at 0 with each process and each initForAppLaunch, and it changes
     * only through incrementInterstitialShowCount.
     */
    private static int interstitialShowCount = 0;
    private static String lastShowType = null;

    /**
     * Reads the "HouseAdPref" group, the store incrementHouseAdCount writes, not the "AdConfig"
     * group used by getLong.
     */
    public static int getHouseAdInt(Context context, String key, int defaultValue) {
        SharedPreferences prefs = SettingsPrefs
                .getSettings(context, "HouseAdPref");
        return prefs.getInt(key, defaultValue);
    }

	/**
	 * Zeroes the request and load times, resets the in-memory show count, clears the last shown
	 * type, and chooses the last show time from launch history and the flag.
	 */
	public static void initForAppLaunch(Activity activity, boolean countIntervalFromAppLaunch) {
        saveLong(activity, "last_request_intst_time", 0);
        saveLong(activity, "last_loaded_intst_time", 0);
        resetInterstitialShowCount(activity);

        // On the very first launch the show time is always set to now, whatever
        // countIntervalFromAppLaunch says.
        if (SettingsCommonUtil.isFirstLaunchForApp(activity)) {
            Logger.i("AdConfig", "initForAppLaunch(), isFirstLaunchForApp true");
            AdConfig.saveLong(activity, LAST_SHOW_INTERSTITIAL_TIME, System.currentTimeMillis());
        }
        else {
            /**
             * if countIntervalFromAppLaunch is true, set last_show_intst_time to current time.
             *
             * if countIntervalFromAppLaunch is false, set last_show_intst_time to 0.
             */
            Logger.i("AdConfig", "initForAppLaunch(), countIntervalFromAppLaunch - " + countIntervalFromAppLaunch);

            if (countIntervalFromAppLaunch) {
                AdConfig.saveLong(activity, LAST_SHOW_INTERSTITIAL_TIME, System.currentTimeMillis());
            }
            else {
                // Storing 0 rather than now means no show interval is counted from this launch.
                AdConfig.saveLong(activity, LAST_SHOW_INTERSTITIAL_TIME, 0);
            }
        }
        setLastShowInterstitialType(activity, null);
	}

    public static void setLastLoadedInterstitialTime(Context context) {
        saveLong(context, "last_loaded_intst_time", System.currentTimeMillis());
    }

    /**
     * The tag suffix gives each placement its own request timestamp key.
     */
    public static void setLastFbInterstitialRequestTime(Context context, String tag) {
    	saveLong(context, "last_req_fb_intst_time_" + tag, System.currentTimeMillis());
    }

    public static void setLastFbBannerRequestTime(Context context, String tag) {
    	saveLong(context, "last_req_fb_banner_time_" + tag, System.currentTimeMillis());
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * getLong right after sees the new value.
     */
    public static void saveLong(Context context, String property, long value) {
        getAdConfigPrefs(context).edit().putLong(property, value).apply();
    }

    public static void saveString(Context context, String property, String value) {
        getAdConfigPrefs(context).edit().putString(property, value).apply();
    }

    /**
     * Returns false when lockScreenAdLibType is the house-ad type; it must be non-null, since
     * equalsIgnoreCase is called on it. Otherwise the top promo app's priority picks the rule: 3
     * or less always shows, 4 to 9 shows when the count is a multiple of 3, 10 to 15 a multiple of
     * 4, and anything higher or no promo app does not. With priority 7, count 6 gives true and
     * count 7 false. A count of 0 passes every rule up to 15.
     */
    public static boolean toShowHouseInterstitial(BaseApplication app, String lockScreenAdLibType) {
        String promoAppName = null;
        boolean toShowHouseInterstitial = false;
        boolean isShowInterstitialHouseAdIfShowedTooMuch = false;
        PromoApp topPriorityPromoApp = null;

        if (lockScreenAdLibType.equalsIgnoreCase(AdType.HouseAd.toString())) {
            toShowHouseInterstitial = false;
        }
        else {
            // isHouseAdSuppressed returns false here, and the result is passed to the loader as
            // its "showed too much" flag.
            isShowInterstitialHouseAdIfShowedTooMuch = isHouseAdSuppressed(app);

    		topPriorityPromoApp = PromoAppLoader.getTopPriorityPromoApp(
                    app, true,
                    isShowInterstitialHouseAdIfShowedTooMuch, PromoApp.CheckMode.Check_True);

    		if (topPriorityPromoApp != null) {
    	        if (topPriorityPromoApp.priority <= 3) {
    	        	/**
    	        	 * Always show house ad.
    	        	 */
    	            toShowHouseInterstitial = true;
    	        } else if (topPriorityPromoApp.priority <= 9) {
    	            /**
    	             * Show house ad if interstitialShowCount % 3 == 0
    	             */
    	            toShowHouseInterstitial = getInterstitialShowCount(app) % 3 == 0;
    	        } else if (topPriorityPromoApp.priority <= 15) {
    	            /**
    	             * Show house ad if interstitialShowCount % 4 == 0
    	             */
    	            toShowHouseInterstitial = getInterstitialShowCount(app) % 4 == 0;
    	        }
    	        else {
    	        	toShowHouseInterstitial = false;
    	        }
    		}
        }

        // promoAppName is never assigned, so the log shows null when there is no promo app.
        if (Logger.verboseEnabled || Logger.debugEnabled) {
            Logger.i("AdConfig", "toShowHouseInterstitial(), showInterstitialCount [" + getInterstitialShowCount(app) + "], promoApp ["
            		+ (topPriorityPromoApp == null ? promoAppName : topPriorityPromoApp.appName)
            		+ "], promoAppPriority [" + (topPriorityPromoApp == null ? -1 : topPriorityPromoApp.priority)
                    + "], toShowHouseAd [" + toShowHouseInterstitial + "], isShowInterstitialHouseAdIfShowedTooMuch ["
                    + isShowInterstitialHouseAdIfShowedTooMuch + "]");
        }

        return toShowHouseInterstitial;
    }

    public static long getLastShowInterstitialTime(Context context) {
        // -1 means no show time has been saved yet.
        return getLong(context, LAST_SHOW_INTERSTITIAL_TIME, -1);
    }

    public static long getLastFbBannerRequestTime(Context context, String tag) {
    	return getLong(context, "last_req_fb_banner_time_" + tag, -1);
    }

    public static long getLong(Context context, String property, long defaultValue) {
        return getAdConfigPrefs(context).getLong(property, defaultValue);
    }

    public static String getString(Context context, String property, String defaultValue) {
        return getAdConfigPrefs(context).getString(property, defaultValue);
    }

    public static String getLastShowInterstitialType(Context context) {
        return getString(context, "last_show_intst_type", null);
    }

    /**
     * @param context
     * @return true if time interval since last request has passed the given interval.
     */
    public static boolean isFbBannerRequestIntervalPassed(Context context, String tag) {
    		// With no saved request, the -1 default makes passed exceed the current time, so the
    		// first request passes. Last request at 100000 and now 120000 gives 20000, below
    		// 30000, so the result is false.
    		long passed = System.currentTimeMillis() - getLastFbBannerRequestTime(context, tag);
    		boolean result = passed >= Defaults.LAST_REQUEST_FAN_BANNER_INTERVAL;
    		Logger.i("AdConfig", "time passed since last request Facebook banner ad [" + passed
                + "], default-interval [" + Defaults.LAST_REQUEST_FAN_BANNER_INTERVAL + "], passed [" + result + "]");
    		return result;
    }

    /**
     * The context is ignored; the value is the static in-memory count.
     */
    public static int getInterstitialShowCount(Context context) {
        return interstitialShowCount;
    }

    /**
     * Stamps the show time only; the show count is raised separately by
     * incrementInterstitialShowCount, and the tag affects only the log.
     */
    public static void markInterstitialShown(Context context, String tag) {
        final long nowTime = System.currentTimeMillis();
        AdConfig.saveLong(context, AdConfig.LAST_SHOW_INTERSTITIAL_TIME,
                System.currentTimeMillis());

        if (tag != null) {
        	// nowTime is read apart from the stored value, so the logged time can differ by a
        	// millisecond.
        	final String message = "set last_show_intst_time:" + nowTime + ", tag - " + tag;
            if (Logger.debugEnabled) {
                Logger.i("AdConfig", message);
            }
        }
    }

    public static void incrementInterstitialShowCount(Context context) {
        interstitialShowCount += 1;
    }

    public static void setLastShowInterstitialType(Context context, String type) {
        saveString(context, "last_show_intst_type", type);
    }

    public static void resetInterstitialShowCount(Context context) {
        interstitialShowCount = 0;
    }

    /**
     * A per-package counter in "HouseAdPref" that starts at 0 when absent; isHouseAdCountExceeded
     * reads it.
     */
    public static void incrementHouseAdCount(Context context,
            String packageName) {
        SharedPreferences prefs = SettingsPrefs.getSettings(
                context, "HouseAdPref");
        int count = prefs.getInt(packageName, 0);
        prefs.edit()
                .putInt(packageName, count + 1)
                .apply();
    }

	/**
	 * Throws IllegalStateException when the resource still equals the placeholder in any letter
	 * case; otherwise returns it unchanged. Every later id getter follows the same check for its
	 * own resource.
	 */
	public static String getInterstitialAdmob1Id(Context context) {

        final String rv = context.getString(R.string.ad_interstitial_admob_1_id);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_interstitial_admob_1_id has NOT been setup.");
        }

        return rv;
	}

	/**
	 * Strictly greater than 50, so 50 shows are still allowed and the 51st marks the package
	 * exceeded.
	 */
	public static boolean isHouseAdCountExceeded(Context context,
            String packageName) {

		final int hasShowCount = getHouseAdInt(context, packageName, 0);
		final boolean exceed = hasShowCount > Defaults.MAX_HOUSE_AD_SHOW_COUNT;

		if (Logger.verboseEnabled) {
			Logger.i("AdConfig", "Package - " + packageName + ", ShowHouseAdCount - " + hasShowCount
                    + ", threshold - " + Defaults.MAX_HOUSE_AD_SHOW_COUNT + ", exceed - " + exceed);
		}

        return exceed;
    }

	/**
	 * Same placeholder check as getInterstitialAdmob1Id, for the second slot.
	 */
	public static String getInterstitialAdmob2Id(Context context) {

        final String rv = context.getString(R.string.ad_interstitial_admob_2_id);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_interstitial_admob_2_id has NOT been setup.");
        }

        return rv;
	}

	public static String getInterstitialAdmob3Id(Context context) {

        final String rv = context.getString(R.string.ad_interstitial_admob_3_id);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_interstitial_admob_3_id has NOT been setup.");
        }

        return rv;
	}

	public static String getInterstitialAdmob4Id(Context context) {

        final String rv = context.getString(R.string.ad_interstitial_admob_4_id);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_interstitial_admob_4_id has NOT been setup.");
        }

        return rv;
	}

	public static String getInterstitialAdmob5Id(Context context) {

        final String rv = context.getString(R.string.ad_interstitial_admob_5_id);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_interstitial_admob_5_id has NOT been setup.");
        }

        return rv;
	}

	public static String getInterstitialAdmob6Id(Context context) {

        final String rv = context.getString(R.string.ad_interstitial_admob_6_id);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_interstitial_admob_6_id has NOT been setup.");
        }

        return rv;
	}

	/**
	 * Always false here, so toShowHouseInterstitial never asks the loader to suppress.
	 */
	public static boolean isHouseAdSuppressed(Context context) {
		return false;
	}

	public static String getFacebookBannerId(Context context) {
		final String rv = context.getString(R.string.ad_facebook_ad_banner_id);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_facebook_ad_banner_id has NOT been setup.");
        }

        return rv;
	}

	/**
	 * Same placeholder check, for the first Facebook Audience Network interstitial slot.
	 */
	public static String getFanInterstitial1Id(Context context) {
		final String rv = context.getString(R.string.ad_interstitial_fan_1_id);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_interstitial_fan_1_id has NOT been setup.");
        }

        return rv;
	}

	public static String getFanInterstitial2Id(Context context) {
		final String rv = context.getString(R.string.ad_interstitial_fan_2_id);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_interstitial_fan_2_id has NOT been setup.");
        }

        return rv;
	}

	public static String getFanInterstitial3Id(Context context) {
		final String rv = context.getString(R.string.ad_interstitial_fan_3_id);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_interstitial_fan_3_id has NOT been setup.");
        }

        return rv;
	}

	public static String getPollfishApiKey(Context context) {
		final String rv = context.getString(R.string.ad_pollfish_api_key_id);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_pollfish_api_key_id has NOT been setup.");
        }

        return rv;
	}

	public static String getUnityAdsGameId(Context context) {
		final String rv = context.getString(R.string.ad_unityads_game_id);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_unityads_game_id has NOT been setup.");
        }

        return rv;
	}

	public static String getAppodealAppKey(Context context) {
		final String rv = context.getString(R.string.ad_appodeal_app_key);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_appodeal_app_key has NOT been setup.");
        }

        return rv;
	}

	public static String getHeyzapPublisherId(Context context) {
		final String rv = context.getString(R.string.ad_heyzap_publisher_id);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_heyzap_publisher_id has NOT been setup.");
        }

        return rv;
	}

	public static String getOguryPresageKey(Context context) {
		final String rv = context.getString(R.string.ad_ogury_presage_key);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_ogury_presage_key has NOT been setup.");
        }

        return rv;
	}

	public static String getChartboostAppId(Context context) {
		final String rv = context.getString(R.string.ad_chartboost_app_id);

        if (rv.equalsIgnoreCase(Defaults.FAKE_ID)) {
            throw new IllegalStateException("R.string.ad_chartboost_app_id has NOT been setup.");
        }

        return rv;
	}

	/**
	 * Compared against the signature placeholder, not the id placeholder used by the other
	 * getters.
	 */
	public static String getChartboostAppSignature(Context context) {
		final String rv = context.getString(R.string.ad_chartboost_app_signature);

        if (rv.equalsIgnoreCase(Defaults.FAKE_SIGNATURE)) {
            throw new IllegalStateException("R.string.ad_chartboost_app_signature has NOT been setup.");
        }

        return rv;
	}

    /**
     * Every key written by saveLong and saveString lives in this "AdConfig" group; house-ad
     * counters stay in a separate group.
     */
    private static SharedPreferences getAdConfigPrefs(Context context) {
        return SettingsPrefs.getSettings(context, "AdConfig");
    }

    /**
     * Holds the 30000 ms minimum gap between Facebook banner requests, the 50-show house-ad cap,
     * and the two placeholder values the getters reject.
     */
    private static class Defaults {
		public static final long LAST_REQUEST_FAN_BANNER_INTERVAL = 30000L;
		public static final int MAX_HOUSE_AD_SHOW_COUNT = 50;
		public static final String FAKE_ID = "FAKE_ID";
		public static final String FAKE_SIGNATURE = "FAKE_SIGNATURE";
	}

	/**
	 * The key of the last interstitial show time, used by initForAppLaunch, markInterstitialShown
	 * and getLastShowInterstitialTime.
	 */
	private static final String LAST_SHOW_INTERSTITIAL_TIME = "last_show_intst_time";

}
