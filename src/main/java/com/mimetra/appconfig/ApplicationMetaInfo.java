/*
 * Gathers app and device facts at startup and checks that the manifest, resources and bundled ad
 * SDK classes match the feature flags in an AppMetaDataBase. init reads manifest meta-data, the
 * package version, locale, SIM country and time zone into public static fields. runChecks then
 * walks the notification, receiver and ad-network checks, and any of them can abort startup by
 * throwing. All state is static and shared across the process: initDone stops init from running
 * again once it succeeds, and until then supportsGingerbread, isReady and the fields return their
 * defaults. The URL and device helpers read the per-activity config on their own, while the
 * feedback title also uses versionName from init.
 */
package com.mimetra.appconfig;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mimetra.R;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.adapter.BannerAdapter.BannerSize;
import com.mimetra.activity.AppMetaDataBase;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.activity.BaseApplication;
import com.mimetra.core.AppConfigException;
import com.mimetra.core.notification.NotificationInfo;
import com.mimetra.core.notification.NotificationInfoLoader;
import com.mimetra.util.Logger;

import java.util.TimeZone;

public class ApplicationMetaInfo {
	
	/**
	 * Read from the manifest meta-data key app_id in init; null before then, or when the key is
	 * absent.
	 */
	public static String appId;
	
	/**
	 * Set partway through init, right after the meta-data is read, so it can be true even when a
	 * later step of init throws.
	 */
	private static boolean initialized = false;
	
	/**
	 * Ad key from meta-data presage_key, read only when config.oguryEnabled; a null value makes
	 * checkAdNetworks throw when that flag is on.
	 */
	private static String presageKey = null;
			
	public static String androidId;
	
	public static String simCountryIso;
	public static String countryCode;
	
	public static String timeZoneId;
	public static String languageCode;
	
	/**
	 * -1 until init overwrites it with the installed package's version code.
	 */
	public static int versionCode = -1;
	public static int cachedVersionCode = -1;
	public static String versionName;
	
	public static int gmsVersion;
	
	private static boolean remoteConfigEnabled = false;
	
	/**
	 * Set only after runChecks returns, so a failed init leaves it false and the next init call
	 * runs every step again.
	 */
	public static boolean initDone = false;
	
	/**
	 * Cached result of the API level 9 test; false until init runs, so supportsGingerbread answers
	 * false before then even on newer devices.
	 */
	private static boolean sdkAtLeast9 = false;
	
	/**
	 * Chooses which outcome makes checkPermission throw: FailIfHas throws when the permission is
	 * granted, FailIfHasNot when it is not.
	 */
	enum PermissionCheck{
		FailIfHas,
		FailIfHasNot;
	}	
	
	/**
	 * True only when init got past the meta-data read and the device runs API level 9 or higher.
	 */
	public static boolean isReady() {
		boolean ready = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD);
		return initialized && ready;
	}
	
	public static boolean isSdkAtLeast(int version) {
		return (Build.VERSION.SDK_INT >= version);
	}
	
	/**
	 * Returns the static flag; the context argument is not read.
	 */
	public static boolean isRemoteConfigEnabled(Context context) {
		return remoteConfigEnabled;
	}
	
	/**
	 * Looks up the installed package's versionCode; returns 0 if the package name is not found and
	 * wraps any other exception in IllegalStateException.
	 */
	public static int getVersionCode(Context ctx) {
		int cVersion = 0;
		try {
			cVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
			String cVersionStr = String.valueOf(cVersion);
			if (cVersionStr.startsWith("90")){
			} else if (cVersionStr.startsWith("70")) {
			}			
		} catch (PackageManager.NameNotFoundException e) {			
		} catch (Exception e){
			throw new IllegalStateException(e);
		}
		return cVersion;
	}
	
	/**
	 * Decides from the manufacturer alone: lowercased, it must contain "amazon", so "Amazon" gives
	 * true and "samsung" false; a null manufacturer or model gives false.
	 */
	public static boolean isOnKindleFire() {
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		
		if (Logger.debugEnabled) {
			Logger.debug("ApplicationMetaInfo", "android build manufacturer = " + manufacturer + ", model = " + model);
		}
		
		boolean isKindleFire = false;
		if (manufacturer != null && model != null) {
			manufacturer = manufacturer.toLowerCase();
			model = model.toLowerCase();
			int index = manufacturer.indexOf("amazon");
			if (index != -1) {
				isKindleFire = true;
			} else {
				isKindleFire = false;
			}		
		}
		
		if (Logger.debugEnabled) {
			Logger.debug("ApplicationMetaInfo", "isOnKindleFire = " + isKindleFire);
		}
		
		return isKindleFire;
	}
	
	/**
	 * Prefix for a store link with the market: scheme; when config.isAmazon the Amazon web prefix
	 * is returned instead.
	 */
	public static String getStoreUrlPrefix(Activity activity) {
		AppMetaDataBase config = AppMetaDataHandler.getAppMetaDataFromActivity(activity);
		String prefix = "market://details?id=";
		if (config.isAmazon) {
			prefix = "http://www.amazon.com/gp/mas/dl/android?p=";
		}
		return prefix;		
	}
	
	/**
	 * Same choice as getStoreUrlPrefix, but the non-Amazon case uses the https Google Play web
	 * address instead of the market: scheme.
	 */
	public static String getGooglePlayUrlPrefix(Activity activity) {
		AppMetaDataBase config = AppMetaDataHandler.getAppMetaDataFromActivity(activity);
		String prefix = "https://play.google.com/store/apps/details?id=";
		if (config.isAmazon) {
			prefix = "http://www.amazon.com/gp/mas/dl/android?p=";
		}
		return prefix;		
	}
	
	/**
	 * Example: rsString "MyGame", versionName "1.2", isAmazon false, not on that device
	 * gives "Feedback on MyGame - (1.2) - [GGP,OD]". Before init, versionName is null, so "(null)"
	 * appears.
	 */
	public static String buildFeedbackTitle(Activity activity, String rsString) {
		AppMetaDataBase config = AppMetaDataHandler.getAppMetaDataFromActivity(activity);
		
		String distributionName = "GGP";
		if (config.isAmazon) {
			distributionName = "AMZ";
		} 
		
		String deviceName = isOnKindleFire() ? "KF" : "OD";
				
		return "Feedback on " + rsString + " - (" + versionName + ") - [" + distributionName + "," + deviceName + "]";
	}
	
	/**
	 * Runs only while initDone is false; reads everything through the application context and
	 * passes the activity on only to runChecks.
	 */
	public static void init(Activity activity, BaseApplication ba, AppMetaDataBase config) {		
		if (!initDone) {
			Context context = ba.getApplicationContext();
			// Must be set before runChecks, because checkAdNetworks runs its checks only when
			// supportsGingerbread, which returns this flag, is true.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				sdkAtLeast9 = true;
			} else {
				sdkAtLeast9 = false;
			}			
			try {
				PackageManager pm = context.getPackageManager();
				String packageName = context.getPackageName();
				ApplicationInfo ai;
				ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);		
				// metaData is null when the manifest has no meta-data entries; the
				// NullPointerException that follows is caught below and rethrown as
				// AppConfigException.
				Bundle bundle = ai.metaData;
				
				appId = bundle.getString("app_id");
				
				// The key may be stored as a string, or as an int when the manifest value is
				// numeric: a value of 12345 gives null from getString and then "12345" through
				// getInt. An int of -1 counts as absent and leaves presageKey null.
				if (config.oguryEnabled) {
					try {
						presageKey = bundle.getString("presage_key");
						if (presageKey == null) {
							int keyInt = bundle.getInt("presage_key", -1);
							if (keyInt != -1) {
								presageKey = String.valueOf(keyInt);
							}
						}
					} catch (ClassCastException castEx) {
						// If the typed lookup throws on a type mismatch, the value is read as an
						// int and converted.
						presageKey = String.valueOf(bundle.getInt("presage_key"));
					}
				}
				
				// Set before the remaining lookups and runChecks, so isReady can report true even
				// if they later throw.
				initialized = true;
				
				gmsVersion = bundle.getInt("com.google.android.gms.version", -1);	
				
				androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				
				versionCode = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, PackageManager.GET_META_DATA).versionCode;
				versionName = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, PackageManager.GET_META_DATA).versionName;
				
				// Country and language come from the current locale of the resources;
				// simCountryIso is read separately from TelephonyManager.
				countryCode = context.getResources().getConfiguration().locale.getCountry();				
				TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				simCountryIso = tm.getSimCountryIso();				
				languageCode = context.getResources().getConfiguration().locale.getLanguage();
				timeZoneId =  TimeZone.getDefault().getID();
				
				// Any IllegalStateException or AppConfigException from the checks reaches the
				// generic catch below and becomes an AppConfigException that carries only the
				// message, so initDone stays false.
				runChecks(activity, ba, config);
				initDone = true;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				Logger.error("ApplicationMetaInfo", e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("ApplicationMetaInfo", e.getMessage());
				throw new AppConfigException(e.getMessage());
			}
		}		
	}
	
	
	/**
	 * Checks run in this order: notification resources, manifest receivers, ad config, then ad
	 * networks; the first failure throws and skips the rest.
	 */
	private static void runChecks(Activity activity, BaseApplication ba, AppMetaDataBase config) {
		Context context = ba.getApplicationContext();
		checkNotifications(context, config);
		
		checkReceivers(context);
		
		verifyAdConfig(context, config);
		
		checkAdNetworks(activity, ba, config);
		
		getVersionCode(context);
		
		if (!isRemoteConfigEnabled(context)) {
			if (".json".endsWith("test")) {
				throw new AppConfigException("ConfigLoader.Remote_App_Config_Postfix is end with 'test', which is not valid.");
			}
		}
	}
	
	private static void verifyAdConfig(Context context, AppMetaDataBase config) {
		if (config.videoAdEnabled) {
		}
	}
	
	/**
	 * Runs only when a daemon task type is set: loads notification info types 1 and 2 and logs an
	 * error if either lacks a title or icon resource (-1). Missing resources are reported but
	 * never abort init.
	 */
	private static void checkNotifications(Context context, AppMetaDataBase config) {
		if (config.daemonTaskType != 0) {
			NotificationInfo toPlayInfo = NotificationInfoLoader.loadNotificationInfo(1, context);
			if (toPlayInfo.titleResId == -1 || toPlayInfo.iconResId == -1) {
				Logger.error("ApplicationMetaInfo", "To_Play notification info has not been set!");
			}
			
			NotificationInfo awardInfo = NotificationInfoLoader.loadNotificationInfo(2, context);
			if (awardInfo.titleResId == -1 || awardInfo.iconResId == -1) {
				Logger.error("ApplicationMetaInfo", "To_Award notification info has not been set!");
			}
		}
	}
	
	/**
	 * Every receiver declared in the manifest must resolve to a loadable class, and Class.forName
	 * also runs that class's static initialiser. The first missing class aborts init with
	 * AppConfigException, while an unknown package name is only logged.
	 */
	private static void checkReceivers(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
			
			if (packageInfo != null && packageInfo.receivers != null) {
				for (ActivityInfo activityInfo : packageInfo.receivers) {
					String className = activityInfo.name;
					if (Logger.debugEnabled) {
						Logger.info("ApplicationMetaInfo", "Receiver name - " + className + ", " + activityInfo.packageName);
					}
					
					try {
						Class.forName(className);
					} catch (ClassNotFoundException e) {
						Logger.error("ApplicationMetaInfo", "ClassNotFound - " + e.getMessage());
						e.printStackTrace();
						
						throw new AppConfigException(e.getMessage());						
					}
				}				
			} else {
				Logger.info("ApplicationMetaInfo", "There's no Receiver on this app");
			}
						
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Logger.warn("ApplicationMetaInfo", e.getMessage());
		}
	}
	
	/**
	 * Each enabled network needs its keys readable through AdConfig, its SDK class loadable and
	 * its adapter set on the BaseApplication; for disabled networks the code looks for leftover
	 * SDK classes or permissions. Return values of the AdConfig getters are discarded, and any
	 * exception they raise aborts init.
	 */
	private static void checkAdNetworks(Activity activity, BaseApplication ba, AppMetaDataBase config) {
		// False until init has set sdkAtLeast9, so below API level 9 no ad check runs.
		if (ApplicationMetaInfo.supportsGingerbread(ba)) {
			Context context = ba.getApplicationContext();
			
			if (config.rewardedAdEnabled) {
				AdConfig.getChartboostAppId(context);
				AdConfig.getChartboostAppSignature(context);
				
				checkClassLoadable(context, "com.chartboost.sdk.Chartboost", "isChartboostEnable is true");
				
				if (ba.getHouseAdapter() == null) {
					throw new IllegalStateException("Chartboost is enable, " 
							+ "but ChartboostAdapter has not been set.");
				}
			} else {
				// The leftover-class check is skipped when bannerOnStartEnabled is on.
				if (!config.bannerOnStartEnabled) {
					checkClassAbsent(context, "com.chartboost.sdk.Chartboost", "isChartboostEnable is false", false);
				}				
			}
						
			if (config.oguryEnabled) {
				
				String key = context.getString(R.string.ad_ogury_presage_key);
				// A resource still holding the literal FAKE_ID, in any letter case, counts as
				// unset.
				if (key.equalsIgnoreCase("FAKE_ID")) {
					throw new IllegalStateException("Ogury is enable, "
							+ "but R.string.ad_ogury_presage_key has not been set.");
				}
				
				if (ba.getOguryAdapter() == null) {
					throw new IllegalStateException("Ogury is enable, "
							+ "but OguryAdapter has not been set.");
				}
				
				if (presageKey == null) {
					throw new IllegalStateException("Ogury is enable, "
							+ "but presage_key has not been set.");
				}
				
				if (ApplicationMetaInfo.isSdkAtLeast(19)) {
				}
			} else {
            	// With this flag off, the interstitial class and the boot, overlay and shortcut
            	// permissions must be absent: a leftover class is only logged, but a granted
            	// permission throws.
            	checkClassAbsent(context, "com.mimetra.ad.adapter.impl.ogury.OguryEventInterstitial", "Ogury is false",
            			false);
            	
            	checkPermission(context, Manifest.permission.RECEIVE_BOOT_COMPLETED, 
        				PermissionCheck.FailIfHas, "Ogury is disable");
            	
            	checkPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW, 
        				PermissionCheck.FailIfHas, "Ogury is disable");
            	
            	// The shortcut permissions are checked only from API level 19.
            	if(ApplicationMetaInfo.isSdkAtLeast(19)) {
            		checkPermission(context, Manifest.permission.INSTALL_SHORTCUT, 
            				PermissionCheck.FailIfHas, "Ogury is disable");
            		checkPermission(context, Manifest.permission.UNINSTALL_SHORTCUT, 
            				PermissionCheck.FailIfHas, "Ogury is disable");
            	}
            	
            	
            	// The six interstitial ids are read only in this flag-off branch, and only when
            	// adInterstitialEnabled is set.
            	if (config.adInterstitialEnabled) {
            		AdConfig.getInterstitialAdmob1Id(context);
            		AdConfig.getInterstitialAdmob2Id(context);
            		AdConfig.getInterstitialAdmob3Id(context);
            		AdConfig.getInterstitialAdmob4Id(context);
            		AdConfig.getInterstitialAdmob5Id(context);
            		AdConfig.getInterstitialAdmob6Id(context);
            	}            	
            	
			}
			
			if (config.exitAdEnabled) {
				AdConfig.getFacebookBannerId(context);
				
				// Both the manifest entry and the loadable class are required; the manifest check
				// runs first.
				checkActivityDeclared(context, "com.facebook.ads.InterstitialAdActivity", "isFbAdEnable is true");
				checkClassLoadable(context, "com.facebook.ads.InterstitialAdActivity", "isFbAdEnable is true");				

				if (ba.getVideoAdapter() == null) {
					throw new IllegalStateException("FacebookANEnable is enable, "
							+ "but FacebookANAdapter has not been set.");
				}
			}
			
			if (config.pauseAdEnabled) {
				AdConfig.getPollfishApiKey(context);
				
				checkClassLoadable(context, "com.pollfish.main.PollFish", "isPollfishEnable is true");
				if (ba.getHouseAdapter() == null) {
					throw new IllegalStateException("isPollfishEnable is true, PollfishAdapter is NULL.");
				} 
			} else {
				checkClassAbsent(context, "com.pollfish.main.PollFish", "isPollfishEnable is false", false);
			}
			
			if (config.unityVideoAdEnabled) {
				AdConfig.getUnityAdsGameId(context);
				
				checkClassLoadable(context, "com.unity3d.ads.UnityAds", "isUnityVideoAdsEnable is true");
				
				if (ba.getBannerAdapter() == null) {
					throw new IllegalStateException("isUnityVideoAdsEnable is true, UnityAdsAdapter is NULL.");
				} 
			} else {
				checkClassAbsent(context, "com.unity3d.ads.UnityAds", "isUnityVideoAdsEnable is false", false);
			}
			
			if (config.videoAdEnabled) {
			}			
			
			if (config.bannerOnStartEnabled) {
				AdConfig.getAppodealAppKey(context);
				
				checkClassLoadable(context, "com.appodeal.ads.Appodeal", "isAppodealEnable is true");
							
				if (ba.getRewardedAdapter() == null) {
					throw new IllegalStateException("isAppodealEnable is true, AppodealAdapter is NULL.");
				}

				// The activity to declare depends on the Appodeal SDK version in use
				BannerSize bannerSize = ba.getRewardedAdapter().getSize();
				// Any other size, including null, skips the activity check.
				if (bannerSize == BannerSize.V1_10_10) {
					checkActivityDeclared(context, "com.appodeal.ads.AdActivity", "isAppodealEnable is true");
				} else if (bannerSize == BannerSize.V1_12_8 || bannerSize == BannerSize.V1_13_10) {
					checkActivityDeclared(context, "com.appodeal.ads.InterstitialActivity", "isAppodealEnable is true");				
				}				
			} else {
				checkClassAbsent(context, "com.appodeal.ads.Appodeal", "isAppodealEnable is false", false);
			}
		}
	}
	
	/**
	 * Throws IllegalStateException naming the tag and the class when the class cannot be found;
	 * the context argument is not used.
	 */
	private static void checkClassLoadable(Context context, String className, String tag) {
		try {
			Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new IllegalStateException(tag + ", but can NOT load class - [" + className + "].");
		}
	}
	
	/**
	 * Inverse of checkClassLoadable: when the class is absent, it returns quietly. When the class
	 * loads, detailLog true throws and false only logs an error; every call in this class passes
	 * false.
	 */
	private static void checkClassAbsent(Context context, String className, String tag, boolean detailLog) {
		try {
			Class.forName(className);
		} catch (ClassNotFoundException e) {
			//ClassNotFound is expected.
			return;
		}
		if (detailLog) {
			throw new IllegalStateException(tag + ", but CAN load class - [" + className + "].");
		} else {
			Logger.error("ApplicationMetaInfo", "&&&&&&&&&& --- " + tag + ", CAN load class - [" + className + "] --- &&&&&&&&&&");
		}		
	}
	
	/**
	 * Scans the declared activities for a case-insensitive match on the full class name and throws
	 * if none matches; an unknown package name is only logged.
	 */
	private static void checkActivityDeclared(Context context, String className, String tag) {
		boolean found = false;
		
		PackageManager pm = context.getPackageManager();
		
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			ActivityInfo[] infos = packageInfo.activities;
			for (ActivityInfo activityInfo : infos) {
				if (activityInfo.name.equalsIgnoreCase(className)) {
					found = true;
					break;
				}
			}					
			if (!found) {
				throw new IllegalStateException(tag + ", but the activity [" + className + "] has not been set in manifest");
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Logger.warn("ApplicationMetaInfo", e.getMessage());
		}		
		
	}
	
	/**
	 * Asks PackageManager whether the permission is granted to this package and throws according
	 * to permCheck; the other outcome returns silently.
	 */
	private static void checkPermission(Context context, String permissionName, PermissionCheck permCheck, String tag) {
		PackageManager pm = context.getPackageManager();
		boolean perm = (pm.checkPermission(permissionName, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
		if (permCheck == PermissionCheck.FailIfHas && perm) {
			throw new IllegalStateException(tag + ", but permission - [" + permissionName + "] granted.");
		}
		if (permCheck == PermissionCheck.FailIfHasNot && !perm) {
			throw new IllegalStateException(tag + ", but permission - [" + permissionName + "] NOT granted.");
		}		
	}
	
	/**
	 * Returns the value cached by init and ignores the context; supportsFroyo, by contrast, reads
	 * the API level on every call.
	 */
	public static boolean supportsGingerbread(Context context) {
		return sdkAtLeast9;
	}
	public static boolean supportsFroyo(Context context) {
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO);
	}
	
}
