/*
 * Reads and writes named app flags and counters through SharedPreferences. Rating state, open
 * counts and days go to the permanent file, the popup flag and arbitrary ints go to the temporary
 * file, and the plus-one flag goes to a file named after the package. Every write uses apply, so
 * the change is visible in memory at once and saved to disk later. Counters are read, incremented
 * and written back. isFirstLaunchForApp depends on incrementTimesOpenApp having run earlier in the
 * same launch.
 */
package com.mimetra.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsCommonUtil
{
	public static void setAppRated(Context context, boolean rated){
		SettingsPrefs.getPermanentSettings(context).edit().putBoolean("app_rated", rated).apply();
		if (Logger.debugEnabled)
		{
			Logger.info("SettingsCommonUtil", "set app rated: " + rated);
		}
	}
		
	public static boolean isAppRated(Context context){
		SharedPreferences pref = SettingsPrefs.getPermanentSettings(context);
		boolean rated = pref.getBoolean("app_rated", false);
		if (Logger.debugEnabled)
		{
			Logger.info("SettingsCommonUtil", "get app rated: " + rated);
		}
		return rated;
	}
	
	/**
	 * Stores any caller key in the temporary file; getTemporaryInt reads it back, returning the
	 * caller's default when the key is absent.
	 */
	public static void setTemporaryInt(Context context, String key, int value){
		SettingsPrefs.getTemporarySettings(context).edit().putInt(key, value).apply();
		if (Logger.debugEnabled)
		{
			Logger.info("SettingsCommonUtil", "set key:" + key + ", value:" + value);
		}
	}
	
	public static int getTemporaryInt(Context context, String key, int defValue){
		SharedPreferences pref = SettingsPrefs.getTemporarySettings(context);
		int value = pref.getInt(key, defValue);
		if (Logger.debugEnabled)
		{
			Logger.info("SettingsCommonUtil", "get key:" + key + ", value:" + value);
		}
		return value;
	}
	
	/**
	 * A missing key reads as 0.
	 */
	public static int getTemporaryIntDefault(Context context, String key){
		return getTemporaryInt(context, key, 0);
	}
	
	public static int getAppRatedCount(Context context){
		SharedPreferences pref = SettingsPrefs.getPermanentSettings(context);
		return pref.getInt("app_rated_count", 0);
	}
	
	/**
	 * A missing count reads as 0, so the first call stores 1.
	 */
	public static void incrementAppRatedCount(Context context){
		SharedPreferences pref = SettingsPrefs.getPermanentSettings(context);
		int count = pref.getInt("app_rated_count", 0);
		pref.edit().putInt("app_rated_count", ++count).apply();
	}

	public static boolean isPlusOned(Context context){
		// Unlike the other flags, this one lives in the file named after the package rather than
		// in permanent_settings, so it must be read and written through these two methods.
		boolean pluseOne = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("app_google_plus_oned", false);
		if (Logger.debugEnabled)
		{
			Logger.info("SettingsCommonUtil","get plus one: " + pluseOne);
		}
		return pluseOne;
	}
	
	public static void setPlusOned(Context context, boolean oned){
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("app_google_plus_oned", oned).apply();
		if (Logger.debugEnabled)
		{
			Logger.info("SettingsCommonUtil","set plus one: " + oned);
		}
	}

	public static boolean isAwardedRateApp(Context context){
		boolean awarded = SettingsPrefs.getPermanentSettings(context).getBoolean("awarded_rate_app", false);
		if (Logger.debugEnabled)
		{
			Logger.info("SettingsCommonUtil","get awarded rate app: " + awarded);
		}
		return awarded;
	}

	public static void setAwardedRateApp(Context context, boolean awarded){
		SettingsPrefs.getPermanentSettings(context).edit().putBoolean("awarded_rate_app", awarded).apply();
		if (Logger.debugEnabled)
		{
			Logger.info("SettingsCommonUtil","set awarded rate app: " + awarded);
		}
	}

	public static boolean isFirstLaunchForApp(Context context)
	{
		int openAppTimes = getTimesOpenApp(context);

		if (Logger.debugEnabled)
		{
			Logger.debug("SettingsCommonUtil", "isFirstLaunchForApp, openAppTimes " + openAppTimes);
		}

		// True only when the stored count is exactly 1; before the first increment it is 0, so
		// this returns false.
		return openAppTimes == 1;
	}
    /**
     * A missing count reads as 0, so the first call stores 1; call this before isFirstLaunchForApp
     * in a launch.
     */
    public static void incrementTimesOpenApp(Context context){
    	SharedPreferences pref = SettingsPrefs.getPermanentSettings(context);
    	int count = pref.getInt("times_open_app", 0);
    	++count;
    	if (Logger.debugEnabled)
    	{
    		Logger.debug("SettingsCommonUtil", "open_app count " + count);
    	}
    	pref.edit().putInt("times_open_app", count).apply(); 
    } 

    public static int getTimesOpenApp(Context context){
    	SharedPreferences pref = SettingsPrefs.getPermanentSettings(context);
    	int count = pref.getInt("times_open_app", 0);
    	if (Logger.debugEnabled)
    	{
    		Logger.debug("SettingsCommonUtil", "times_open_app count: "+ count);
    	}
    	return count; 
    } 

    public static void incrementTimesOpenLauncher(Context context){
    	SharedPreferences pref = SettingsPrefs.getPermanentSettings(context);
    	int count = pref.getInt("times_open_launcher_activity", 0);
    	++count;
    	if (Logger.debugEnabled)
    	{
    		Logger.debug("SettingsCommonUtil", "times_open_launcher_activity count " + count);
    	}
    	pref.edit().putInt("times_open_launcher_activity", count).apply();
    }
    
	public static void setLastAwardDay(Context context, String str){
		// Stores the string exactly as given; no format is checked.
		SettingsPrefs.getPermanentSettings(context).edit().putString("last_award_day_1", str).apply(); 
		if (Logger.debugEnabled)
		{
			Logger.info("SettingsCommonUtil", "set last award day: " + str);
		}
	}
	
	public static String getLastAwardDay(Context context){
		SharedPreferences pref = SettingsPrefs.getPermanentSettings(context);
		return  pref.getString("last_award_day_1", "");
	}
	
	public static void setPopupAdOrPromo(Context context, boolean btobepopuped){
		SettingsPrefs.getTemporarySettings(context).edit().putBoolean("popup_ad_or_promo", btobepopuped).apply();
		if (Logger.debugEnabled)
		{
			Logger.info("SettingsCommonUtil", "set popup_ad_or_promo:" + btobepopuped);
		}
	}
	
	///////// last rated time /////////
	public static int getLastRateOpenTime(Context context){
		// Defaults to 0 when nothing is stored, which callers cannot tell apart from a stored 0.
		int last_open_time = SettingsPrefs.getPermanentSettings(context).getInt("last_rate_open_time", 0);
		if (Logger.debugEnabled)
		{
			Logger.debug("SettingsCommonUtil", "last_rate_open_time - " + last_open_time);
		}
		return last_open_time;
	}
	
	public static void setLastRateOpenTime(Context context, int last_open_time){
		SettingsPrefs.getPermanentSettings(context).edit().putInt("last_rate_open_time", last_open_time).apply();
	}
    
	/**
	 * Write-once: a day is stored only if none exists, so later calls keep the first day.
	 */
	public static void setInstallAppDay(Context context, String day){
		SharedPreferences pref = SettingsPrefs.getPermanentSettings(context);
		String installAppDay = pref.getString("install_app_day", null);
		if (installAppDay == null)
		{
			pref.edit().putString("install_app_day", day).apply();
		}
	}
	
	public static String getInstallAppDay(Context context){
		SharedPreferences pref = SettingsPrefs.getPermanentSettings(context);
		// Returns null until setInstallAppDay has stored a day.
		return pref.getString("install_app_day", null);
	}

}
