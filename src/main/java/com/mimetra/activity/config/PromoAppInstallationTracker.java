/*
 * Tracks promo-app installs that earn a reward, in the app.config.hint.award.packages preferences
 * keyed by packageName___showTag. markToAward stores state 1 when award-install is enabled and the
 * key is not already in state 2. getAwardPendingPackages returns every key in state 1.
 * markAwardedFirstInstall sets state 2 and counts installs in a second store to tell a first
 * install from a repeat. isAwarded reports whether a key has reached state 2.
 */
package com.mimetra.activity.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.util.Logger;
import com.mimetra.util.SettingsPrefs;

import java.util.ArrayList;
import java.util.Map;

public class PromoAppInstallationTracker {

    private static String buildAwardKey(String packageName, String showTag) {
        // SimpleBaseActivity splits keys on this separator and takes parts 0 and 1, so a package
        // name must not contain it.
        return packageName + "___" + showTag;
    }

    public static ArrayList<String> getAwardPendingPackages(Context context) {
        ArrayList<String> pendingPackages = new ArrayList<String>();

        final String pushAdInstallPreferences = "app.config.hint.award.packages";
        SharedPreferences settings = SettingsPrefs.getSettings(context, pushAdInstallPreferences);

        Map<String, ?> all = settings.getAll();
        // Each key is the full packageName___showTag string; only state 1 is collected, and state
        // 2 is only logged.
        for (String packageName : all.keySet()) {
            int value = settings.getInt(packageName, 0);
            if (value == 1) {
                if (Logger.debugEnabled) {
                    Logger.info("PromoAppInstallationTracker", "package:[" + packageName + "] need to be awarded.");
                }

                pendingPackages.add(packageName);
            } else if (value == 2) {
                if (Logger.debugEnabled) {
                    Logger.info("PromoAppInstallationTracker", "package:[" + packageName + "] has been awarded.");
                }
            }
        }

        return pendingPackages;
    }

    public static void markToAward(Activity activity, String packageName, String showTag) {
        if (!AppMetaDataHandler.getAppMetaDataFromActivity(activity).awdInstEnabled) {
            if (Logger.debugEnabled) {
                Logger.debug("PromoAppInstallationTracker", "tryToMarkToAward() -- Award install app is disabled, so it does not mark the app to be awarded.");
            }
            return;
        }

        SharedPreferences settings = SettingsPrefs.getSettings(activity, "app.config.hint.award.packages");
        String key = buildAwardKey(packageName, showTag);
        int value = settings.getInt(key, 0);
        // This method never sets a key in state 2 back to 1, so an awarded package and tag cannot
        // become pending again through markToAward.
        if (value == 2) {
            // the package has been awarded, we should not mark it to_award with double checking.
            if (Logger.verboseEnabled) {
                Logger.debug("PromoAppInstallationTracker", " package:[" + packageName + "] state is STATE_AWARDED, should not mark it STATE_TO_AWARD");
            }
            return;
        }

        // apply() writes to disk asynchronously, but reads through these preferences see the new
        // value at once.
        settings.edit().putInt(key, 1).apply();

        if (Logger.verboseEnabled) {
            Logger.debug("PromoAppInstallationTracker", " mark package:[" + packageName + "] should to be awarded if installed.");
        }
    }

    public static boolean isAwarded(Context context, String packageName, String showTag) {
        String key = buildAwardKey(packageName, showTag);
        SharedPreferences settings = SettingsPrefs.getSettings(context, "app.config.hint.award.packages");
        int state = settings.getInt(key, 0);
        if (Logger.verboseEnabled) {
            Logger.debug("PromoAppInstallationTracker", " package:[" + packageName + "] state is " + state);
        }

        if (state == 2) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean markAwardedFirstInstall(Context context, String packageName, String showTag) {
        boolean firstTimeInstall = false;
        String key = buildAwardKey(packageName, showTag);

        SharedPreferences settings = SettingsPrefs.getSettings(context, "app.config.hint.award.packages");
        // first mark it as awarded.
        settings.edit().putInt(key, 2).apply();
        if (Logger.debugEnabled) {
            Logger.info("PromoAppInstallationTracker", " mark package:[" + packageName + "] has been marked : awarded.");
        }

        // if the installation count is 0, we know the installation-event is the first-install.
        SharedPreferences appInstallCount = SettingsPrefs.getSettings(context, "app.config.app.install.count");
        // The install count lives in a separate store under the same key. Example: a count of 0
        // makes the method return true and store 1; the next call reads 1, returns false and
        // stores 2.
        int count = appInstallCount.getInt(key, 0);
        if (count <= 0) {
            firstTimeInstall = true;
        }

        if (Logger.debugEnabled) {
            Logger.info("PromoAppInstallationTracker", " app:[" + packageName + "] has been installed for " + count + " times.");
        }

        // now we should mark the count ++
        appInstallCount.edit().putInt(key, ++count).apply();

        return firstTimeInstall;
    }
}
