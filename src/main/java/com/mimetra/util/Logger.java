/*
 * Static log helpers that write straight to android.util.Log. The boolean flags are for callers,
 * which check one before building a message, as GoogleIapHelper does with DEBUG.
 */
package com.mimetra.util;

import android.util.Log;

/**
 * The library's log switch and log calls, over android.util.Log. Each flag name the callers use
 * starts from the same switch, and each level has one body that its other names call.
 */
public class Logger
{
    public static boolean enabled = false;
    /**
     * Each flag copies enabled once, when the class loads. Setting enabled later leaves the other
     * flags as they were, so a caller must set the flag it checks.
     */
    public static boolean DEBUG = enabled;
    public static boolean isDebug = enabled;
    public static boolean debugEnabled = enabled;
    public static boolean debugLog = enabled;
    public static boolean infoEnabled = enabled;
    public static boolean verbose = enabled;
    public static boolean isVerbose = enabled;
    public static boolean verboseEnabled = enabled;

    /**
     * No flag is consulted here; every debug alias reaches Log.d through this method.
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    /**
     * error, e and logError all end in Log.e, so a change here covers all three.
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }
}
