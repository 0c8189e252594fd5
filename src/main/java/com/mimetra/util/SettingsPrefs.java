/*
 * Maps each settings group to a private SharedPreferences file with a fixed name, so any class
 * that calls the same accessor reaches the same store.
 */
package com.mimetra.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs
{
	public static SharedPreferences getPermanentSettings(Context context){
		return context.getSharedPreferences("permanent_settings", Activity.MODE_PRIVATE);
	}
	
	public static SharedPreferences getTemporarySettings(Context context){
			return context.getSharedPreferences("temporary_settings", Activity.MODE_PRIVATE);
	}
	
	public static SharedPreferences getTransientSettings(Context context){
			return context.getSharedPreferences("transient_settings", Activity.MODE_PRIVATE);
	}

	/**
	 * Opens any named private file; passing "permanent_settings" reaches the same store as
	 * getPermanentSettings.
	 */
	public static SharedPreferences getSettings(Context context, String setting){
		return context.getSharedPreferences(setting, Activity.MODE_PRIVATE);
	}
}
