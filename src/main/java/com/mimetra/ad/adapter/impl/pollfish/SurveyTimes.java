/*
 * Stores survey timing in temporary settings preferences: recordSurveyFinish saves the current
 * time, and the getters report milliseconds since app launch and since the last recorded finish.
 */
package com.mimetra.ad.adapter.impl.pollfish;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.appconfig.AppConfig;
import com.mimetra.util.SettingsPrefs;

public class SurveyTimes {
	private static long getLastSurveyFinishTime(Context context, long defaultVal) {
		SharedPreferences prefs = SettingsPrefs.getTemporarySettings(context);
		return prefs.getLong("last_survery_finish_time", defaultVal);
	}
	
	public static void recordSurveyFinish(Context context) {
		SharedPreferences prefs = SettingsPrefs.getTemporarySettings(context);
		// apply commits in the background, so a read made immediately afterwards through the same
		// preferences sees the new value.
		prefs.edit().putLong("last_survery_finish_time", System.currentTimeMillis()).apply();
	}
	
	static long getMillisSinceStartup(Activity act) {
		long launchTime = AppConfig.getLaunchTime(act);
		long startupMillis = System.currentTimeMillis() - launchTime;
		return startupMillis;
	}
	
	static long getMillisSinceLastSurvey(Context context) {
		// When no finish is stored, the default of -1 makes the result the current time plus 1,
		// which passes any interval check.
		long lastTime = getLastSurveyFinishTime(context, -1);
		long passed = System.currentTimeMillis() - lastTime;
		return passed;
	}
}
