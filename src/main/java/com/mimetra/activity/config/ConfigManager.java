/*
 * Reads the AdMob banner settings from the app.config.preference store. getAdmobBannerId returns
 * an id only when the banner flag is on. It tries the id_new_1 key first and ad.admob.banner.id
 * second, and returns null when neither passes isValidAdmobId.
 */
package com.mimetra.activity.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.util.Logger;
import com.mimetra.util.SettingsPrefs;

public class ConfigManager {

	public static boolean isAdmobBannerEnabled(Context context) {
		boolean enable = SettingsPrefs.getSettings(context, "app.config.preference").getBoolean("ad.admob.banner.enable", false);
		
		if(Logger.debugEnabled){
			Logger.info("AppConfig.ConfigManager", "Config of admob banner enable is " + enable);
		}
		return enable;
	}
	
	/**
	 * Valid means non-null and at least 3 characters, so "ab" fails and "abc" passes; the context
	 * is not used.
	 */
	public static boolean isValidAdmobId(Context context, String id) {
		if(id == null) {
			Logger.warn("AppConfig.ConfigManager", "In checking, the admob interstitial id is NULL!");
			return false;
		}
		if(id.length() < 3) {
			return false;
		}
		
		if (Logger.debugEnabled) {
			Logger.info("AppConfig.ConfigManager", "The admob interstitial id is " + id);
		}
		return true; 
	}
	
	public static String getAdmobBannerId(Context context) {
		String id = null;
		boolean enable = false;
		boolean valid = false;
		try {
			enable = isAdmobBannerEnabled(context);
			if (enable) {
				id = readNewBannerId(context);
				valid = isValidAdmobId(context, id);
				if (valid) {
					return id;
				}
				
				id = readBannerIdFromPrefs(context);
				valid = isValidAdmobId(context, id);
				if (valid) {
					return id;
				}
			}
			id = null;
		} catch (Exception e) {
			id = null;
			e.printStackTrace();
			Logger.error("AppConfig.ConfigManager", e.getMessage());
		} finally {
			// Runs on every path, including the early returns, so the logged id is either the
			// returned id or null.
			Logger.debug("AppConfig.ConfigManager", "Admob banner config, remote: enable - " + enable + ", valid - " + valid + ", banner id - " + id);
		}
		
		return null;
	}
	
	private static String readBannerIdFromPrefs(Context context) {
		String id = null;
		SharedPreferences prefs = SettingsPrefs.getSettings(context, "app.config.preference");
		// Returns null when the enable flag is off, so a caller cannot tell a disabled banner from
		// a missing id.
		if(prefs.getBoolean("ad.admob.banner.enable", false)) {
			id = prefs.getString("ad.admob.banner.id", null);
			
			if (Logger.debugEnabled) {
				Logger.info("AppConfig.ConfigManager", "Config of admob banner id is "+ id);
			}
		}
		return id;
	}
	
	private static String readNewBannerId(Context context) {
		String id = null;
		SharedPreferences prefs = SettingsPrefs.getSettings(context, "app.config.preference");
		if(prefs.getBoolean("ad.admob.banner.enable", false)) {
			id = prefs.getString("ad.admob.banner.id_new_1", null);

			if (Logger.debugEnabled) {
				Logger.info("AppConfig.ConfigManager", "Config of admob banner id (new1) is "+ id);
			}
		}
		return id;
	}
}
