/*
 * Loads the remote app configuration, stores it and downloads promo-app images. loadRemoteConfig
 * throttles calls through the static lastLoadTime. fetchRemoteConfig then requests the primary
 * URL, on failure the backup URL, and on a second failure falls back to the promo apps already
 * known locally. A successful response is handled on a new thread. There the JSON must carry the
 * validation marker before it is saved as appconfig.json and applied to AppMetaDataHandler and
 * InterstitialAdManager; its promo.app.array is then parsed and each entry's files downloaded.
 * readLocalConfig reads back the saved copy.
 */
package com.mimetra.activity.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.R;
import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.activity.BaseApplication;
import com.mimetra.ads.promo.PromoApp;
import com.mimetra.util.FileUtil;
import com.mimetra.util.Logger;
import com.mimetra.util.SettingsPrefs;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
    /**
     * Millisecond time of the last load attempt; 0 lets the first call through.
     */
    private static long lastLoadTime = 0;

    public static String readLocalConfig(Context context) {
        // Reads the same file name that processRemoteConfig writes after a valid download.
        return FileUtil.readFile(context, "appconfig.json");
    }

    private static void savePromoAppEntry(Context context, PromoApp app) {
        if (app != null) {
            FileUtil.downloadFile(context, app.iconLocalName, app.iconUrl);
            // When icon and image share a name, ignoring case, only the icon is downloaded, since
            // that download already stores the file.
            if (!app.iconLocalName.equalsIgnoreCase(app.imageLocalName)) {
                FileUtil.downloadFile(context, app.imageLocalName, app.imageUrl);
            }
        }


    }

    private static void saveLocalConfig(Context context, String data, String configName) {
        if (Logger.debugEnabled) {
            Logger.debug("ConfigLoader", "writing app config to local - " + configName);
        }

        FileUtil.writeFile(context, data, configName);
    }

    private static void savePromoApps(Context context, ArrayList<PromoApp> apps) {
        if (apps != null) {
            // Sorts the caller's list in place with PromoAppComparator, so downloads run in that
            // comparator's order.
            Collections.sort(apps, new PromoApp.PromoAppComparator());
            for (PromoApp app : apps) {
                savePromoAppEntry(context, app);
            }
        }
    }

    public static void loadRemoteConfig(BaseApplication app) {
        if (isTimeToReload() == false) {
            return;
        }

        // Stamped before fetching, so a failed request also blocks retries until the interval
        // passes.
        lastLoadTime = System.currentTimeMillis();

        if (Logger.debugEnabled) {
            Logger.debug("ConfigLoader", "Check passed-time since last loading remote-config, OK. -- Start loading remote config...");
        }

        try {
            // download the app data from Internet.
            fetchRemoteConfig(app);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("ConfigLoader", e.getMessage());
        }
    }

    private static boolean isTimeToReload() {
        long tooRecentInterval = System.currentTimeMillis() - lastLoadTime;

        // throttle reloading, so quick switches between activities don't launch many threads loading the same json.
        if (Logger.debugEnabled) {
            Logger.debug("ConfigLoader", "Check time pass -- Since last load json, time passed - " + tooRecentInterval);
        }
        // 60 * 100 is 6000 ms: a call 5000 ms after the last one returns false, and one at 6000 ms
        // or later returns true. With lastLoadTime at 0 the first call passes.
        if (tooRecentInterval >= 60 * 100) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does not reread appconfig.json; it runs applyLocalPromoApps on a new thread, so the failure
     * callback does not wait on downloads.
     */
    private static void fallbackToLocalConfig(final BaseApplication application, final Throwable error, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.warn("ConfigLoader",
                            "failed to load app-config from [" + url + "], error msg: " + error.getMessage());

                    applyLocalPromoApps(application);
                } catch (Exception e) {
                    Logger.error("ConfigLoader", e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private static boolean isConfigValid(JSONObject data) throws JSONException {
        // Both getJSONObject and getString throw JSONException when the key is missing, and
        // processRemoteConfig catches it, so a config without the marker is neither saved nor
        // applied.
        String finish = data.getJSONObject("config.validation").getString("finish");
        if (finish != null && finish.equals("real_finish")) {
            return true;
        } else {
            return false;
        }
    }

    private static void fetchRemoteConfig(final BaseApplication app) {
        final Context context = app.getApplicationContext();
        // A base URL stored in prefs "app.config.preference" under the resource's name overrides it.
        SharedPreferences prefs = SettingsPrefs.getSettings(context, "app.config.preference");
        String url = prefs.getString("remote_config_url", context.getString(R.string.remote_config_url));
        String backupUrl = prefs.getString("remote_config_backup_url", context.getString(R.string.remote_config_backup_url));

        // Amazon builds replace both bases with values from their own preference keys and
        // resources.
        if (AppMetaDataHandler.getAppMetaData(app).isAmazon) {
            url = prefs.getString("remote_config_amazon_url", context.getString(R.string.remote_config_amazon_url));
            backupUrl = prefs.getString("remote_config_amazon_backup_url", context.getString(R.string.remote_config_amazon_backup_url));
        }

        // The package name and ".json" are appended, so base B becomes B + packageName + ".json";
        // each base must already end with its own separator.
        url = url + context.getPackageName() + ".json";
        backupUrl = backupUrl + context.getPackageName() + ".json";

        final String theUrl = url;
        final String theBackupUrl = backupUrl;
        try {
            // Create a new http client.
            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
            long startDate = System.currentTimeMillis();
            // The request is asynchronous: fetchRemoteConfig returns before either handler runs,
            // so the catch below only sees errors raised while setting up the request.
            client.get(url, new com.loopj.android.http.AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String response) {
                    if (Logger.verboseEnabled) {
                        Logger.debug("ConfigLoader", "1st try. Successfully load config from " + theUrl + ", spending time - " + (System.currentTimeMillis() - startDate));
                    }

                    // process the json asynchronously
                    processRemoteConfigAsync(app, response);
                }

                @Override
                public void onFailure(final Throwable error, String response) {
                    Logger.warn("ConfigLoader", "1st try. Failed to load app config from [" + theUrl + "], spending time - " + (System.currentTimeMillis() - startDate) + ", error message - " + error.getLocalizedMessage());

                    Logger.warn("ConfigLoader", "now start to load backup url");

                    // A new client for the backup URL; its failure leads to the local fallback, so
                    // each load makes at most two network attempts.
                    com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
                    long startDate2 = System.currentTimeMillis();
                    client.get(theBackupUrl, new com.loopj.android.http.AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(String response) {
                            if (Logger.verboseEnabled) {
                                Logger.debug("ConfigLoader", "2nd try. Successfully load config from " + theBackupUrl + ", spending time - " + (System.currentTimeMillis() - startDate2));
                            }

                            // process the json asynchronously
                            processRemoteConfigAsync(app, response);
                        }

                        @Override
                        public void onFailure(Throwable error1, String response) {
                            Logger.warn("ConfigLoader", "2nd try. Failed to load app config from [" + theBackupUrl + "], spending time - "
                                    + (System.currentTimeMillis() - startDate2));

                            fallbackToLocalConfig(app, error1, theBackupUrl);
                        }
                    });
                }
            });


        } catch (Exception e) {
            Logger.error("ConfigLoader", e.getMessage());
            e.printStackTrace();
        }
    }

    private static void processRemoteConfigAsync(final BaseApplication app, final String json) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    processRemoteConfig(app, json);
                } catch (Exception e) {
                    // Only exceptions that carry a message are logged; the stack trace is printed
                    // in every case.
                    if (e != null && e.getMessage() != null) {
                        Logger.error("ConfigLoader", e.getMessage());
                    }
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static void applyLocalPromoApps(BaseApplication app) {
        final Context context = app.getApplicationContext();

        ArrayList<PromoApp> pendingPromoApps = null;
        try {
            // A failure here leaves the list null, which savePromoApps skips.
            pendingPromoApps = PromoAppLoader.getValidatedPromoApps(app, true, false, PromoApp.CheckMode.Dont_Care);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // download data to local
        try {
            savePromoApps(context, pendingPromoApps);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void processRemoteConfig(BaseApplication app, String json) {
        final Context context = app.getApplicationContext();
        JSONObject result = null;

        ArrayList<PromoApp> pendingPromoApps = null;
        try {
            result = new JSONObject(json);
            // On validation failure the method returns before anything is saved, applied or
            // downloaded.
            if (!isConfigValid(result)) {
                Logger.error("ConfigLoader", "Validation on remote config json failed.");

                return;
            }

            try {
                // save the json as local file for backup.
                saveLocalConfig(context, json, "appconfig.json");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // handle the configs
            AppMetaDataHandler.applyRemoteConfig(app, json);

            // Called only after applyRemoteConfig has run for this JSON.
            InterstitialAdManager.reloadConfig(app);

            // The top-priority promo app from PromoAppLoader has its files saved before the parsed
            // list; a null result is ignored by savePromoAppEntry.
            savePromoAppEntry(context, PromoAppLoader.getTopPriorityPromoApp(app, true, true, PromoApp.CheckMode.Check_True));
            // parse the promo apps.
            pendingPromoApps = parsePromoApps(result);

        } catch (JSONException e1) {
            // A JSONException from parsing or validation leaves pendingPromoApps null, so the
            // download step below does nothing.
            e1.printStackTrace();
        }

        // download promo app files to local.
        try {
            savePromoApps(context, pendingPromoApps);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns null for null input or a missing promo.app.array. If getJSONObject(i) throws at
     * index i, parsing stops and the i entries already read are returned; for example, an error at
     * index 2 of 5 yields 2 apps.
     */
    static ArrayList<PromoApp> parsePromoApps(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        JSONArray promoAppArray = null;
        ArrayList<PromoApp> promoApps = null;
        try {
            promoAppArray = jsonObject.getJSONArray("promo.app.array");
            promoApps = new ArrayList<PromoApp>(promoAppArray.length());

            for (int i = 0; i < promoAppArray.length(); i++) {
                final PromoApp promoApp = new PromoApp(promoAppArray.getJSONObject(i));
                promoApps.add(promoApp);

                if (Logger.debugEnabled) {
                    Logger.debug("ConfigLoader", "parsed promo app, name:" + promoApp.appName + ", package:" + promoApp.packageName);
                }
            }
        } catch (JSONException e) {
            Logger.error("ConfigLoader", e.getMessage());
        }

        return promoApps;
    }
}
