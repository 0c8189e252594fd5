/*
 * Stores award settings as integers and strings in the SettingsPrefs preferences named
 * GlobalSettings_Pref_Tag. The first getSetting or putSetting call in a process writes four
 * default integers, so those keys always have a value, and any value stored earlier for them is
 * replaced once per process. getStringSetting skips that step.
 */
package com.mimetra.appconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.R;
import com.mimetra.util.SettingsPrefs;

public class DownloadAwardSettings {
	
	static boolean defaultsWritten = false;
	static boolean tagReady = false;
	
	public final static int dialogLayoutId = R.layout.dialog_promo_app_wtw;
	
	/**
	 * Type 1 maps to the coins unit string; 0, -1 (missing) and every other value map to hints.
	 */
	public static String getAwardTypeLabel(Context context) {
		int awardType = getSetting(context, "tag_download_game_award_type");
		String result; 
		if (awardType == 0) {
			result = context.getString(R.string.hints);
		} else if (awardType == 1){
			result = context.getString(R.string.coins_unit);
		} else {
			result = context.getString(R.string.hints);
		}
		return result;
	}
	
	/**
	 * Returns -1 when the key is absent.
	 */
	public static Integer getSetting(Context context, String key){
		if (!defaultsWritten) {
			writeDefaults(context);
		}
		SharedPreferences settings = SettingsPrefs.getSettings(context, "GlobalSettings_Pref_Tag");
		return settings.getInt(key, -1);
	}
	
	/**
	 * putInt takes an int, so a null value throws on unboxing; apply writes to disk
	 * asynchronously.
	 */
	public static void putSetting(Context context, String key, Integer value) {
		if (!defaultsWritten) {
			writeDefaults(context);
		}
		SettingsPrefs.getSettings(context, "GlobalSettings_Pref_Tag").edit().putInt(key, value).apply();
	}
	
	static boolean keyLoaded = false;
	private static void ensureLoaded(Context context) {
		keyLoaded = true;
	}
	
	/**
	 * Returns null when the key is absent and never writes defaults; ensureLoaded only sets
	 * keyLoaded.
	 */
	public static String getStringSetting(Context context, String key) {
		if (!keyLoaded) {
			ensureLoaded(context);
		}
		SharedPreferences settings = SettingsPrefs.getSettings(context, "GlobalSettings_Pref_Tag");
		return settings.getString(key, null);
	}

	private static void writeDefaults(Context context){
		SharedPreferences settings = SettingsPrefs.getSettings(context, "GlobalSettings_Pref_Tag");		
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("award_download_game_important", 400);
		editor.putInt("award_download_game_normal", 250);
		editor.putInt("award_download_game_multiple_times", 5);
		editor.putInt("tag_download_game_award_type", 0);
		editor.apply();
		defaultsWritten = true;
	}
	
}
