/*
 * Every path ends in logEvent(String, String), which writes one info line under ActivityUtil. The
 * session hooks pass the activity's simple class name as the value.
 */
package com.mimetra.util;

import android.app.Activity;

/**
 * Activity session hooks and analytics events, written to the log.
 */
public class ActivityUtil {

    public enum AnalyticsEvent {
        HsAdInstalled1st, HsAdInstalledManyTime, HsAdBannerShow, HsAdBannerClick, HsAdIconPicNotReady,
        HsAdInFreeCoinsClick, HsAdInFreeCoinsShow
    }

    public static void onResume(Activity activity) {
        logEvent("SessionResume", activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        logEvent("SessionPause", activity.getClass().getSimpleName());
    }

    public static void logEvent(AnalyticsEvent event) {
        logEvent(event.name(), null);
    }

    public static void logEvent(AnalyticsEvent event, String value) {
        logEvent(event.name(), value);
    }

    public static void logEvent(String event, String value) {
        // A null value drops the value part, so logEvent(HsAdBannerShow) logs event
        // [HsAdBannerShow] alone.
        Logger.info("ActivityUtil", "event [" + event + "]" + (value == null ? "" : ", value [" + value + "]"));
    }
}
