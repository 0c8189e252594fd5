/*
 * Owns the single AppMetaDataBase instance and feeds it JSON config in a fixed order: the packaged
 * asset config, then any cached remote config, then freshly loaded remote configs passed to
 * applyRemoteConfig. Each source goes through applyJsonConfig. It parses the root object, checks
 * md_version for non-asset sources, applies the app.meta object, then forwards eCPMs to the
 * application and promo apps to PromoAppLoader. The entry points that touch the instance are
 * static synchronized, so sources are applied one at a time. The daemon task type is also mirrored
 * into shared preferences.
 */
package com.mimetra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.activity.config.ConfigLoader;
import com.mimetra.activity.config.LocalConfigLoader;
import com.mimetra.activity.config.PromoAppLoader;
import com.mimetra.ad.mediation.AdInstance;
import com.mimetra.util.Logger;
import com.mimetra.util.SettingsPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppMetaDataHandler {

    /**
     * Set by initAppMetaData. applyJsonConfig reads it without a null check, so initialization
     * must come before applyRemoteConfig.
     */
    private static AppMetaDataBase instance = null;


    /**
     * Persists the value applyJson just parsed. apply() writes to disk asynchronously, but the new
     * value is readable from the preferences at once.
     */
    static void setDaemonTaskType(Context context, int value){
        SharedPreferences prefs =getPrefs(context);
        prefs.edit().putInt("daemon_task_type",value).apply();
    }

    /**
     * Returns 0 when no config has stored a value yet.
     */
    public static int getDaemonTaskType(Context context){
        SharedPreferences prefs =getPrefs(context);
        return prefs.getInt("daemon_task_type",0);
    }

    public static synchronized AppMetaDataBase getAppMetaDataFromActivity(Activity activity) {
        return getAppMetaData((BaseApplication) activity.getApplication());
    }


    /**
     * The asset config must exist. It is applied with isRModeOk false, so it bypasses the
     * md_version check and sets the baseline version. The cached remote config may be null, in
     * which case it is skipped; otherwise it applies only if its md_version is higher. Example:
     * asset version 100 and cached version 105 means the cache applies and the version rises to
     * 105, so a later remote config at 105 is ignored.
     */
    public static synchronized void initAppMetaData(BaseApplication application) {
        Logger.info("AppMetaDataHandler", "initAppMetaData() - Start");
        instance = application.createAppMetaData();
        instance.init(application);
        String localAssetCfg = LocalConfigLoader.readPackageConfig(application);
        if (localAssetCfg == null) {
            throw new IllegalStateException("Local Asset AppMetaData Config does NOT exist!");
        }
        applyJsonConfig(application, localAssetCfg, "Local-Asset-Config", false);

        String localCachedRemoteConfig = ConfigLoader.readLocalConfig(application);
        applyJsonConfig(application, localCachedRemoteConfig, "Cached-Remote-Config", true);
    }

    public static synchronized void applyRemoteConfig(BaseApplication application, String jsonString) {
        applyJsonConfig(application, jsonString, "Just-Loaded-Remote-Config", true);
    }

    /**
     * isRModeOk marks a cached or remote source. Such a source may be skipped by
     * disableRemoteConfig or by md_version, and a failure inside applyJson is logged instead of
     * thrown. For every source, a missing root object or app.meta object is caught below and only
     * logged.
     */
    private static synchronized void applyJsonConfig(BaseApplication application, String jsonString, String source, boolean isRModeOk) {
        if (instance.disableRemoteConfig && isRModeOk) {
            Logger.info("AppMetaDataHandler", "AppMetaData mDisableRemoteConfig is TRUE, "
                    + "[" + source + "] ecpm will not be apply to AdInstanceDefinitions!");
            return;
        }

        if (jsonString == null) {
            if (Logger.verbose) {
                Logger.info("AppMetaDataHandler", "applyEcpmsToAdInstanceDefinitions() - jsonString"
                        + "[" + source + "]"
                        + " is NULL! Will NOT apply Ecpms!");
            }
            return;
        }

        JSONObject rootJson = null;
        try {
            rootJson = new JSONObject(jsonString);
            JSONObject appMetaJson = rootJson.getJSONObject("app.meta");
            // A source without md_version is treated as version 100, so it applies only when the
            // current version is below 100.
            int mdVersion = AppMetaDataBase.getIntFromJson(appMetaJson, "md_version", 1, 100, false);
            if (isRModeOk) {
                if (instance.mdVersion >= mdVersion) {
                    Logger.info("AppMetaDataHandler", "jsonString " + "[" + source + "]'s md_version "
                            + "[" + mdVersion + "]"
                            + " <= current md_version "
                            + "[" + instance.mdVersion + "]"
                            + " so NO applying for AppMetaData.");
                    return;
                } else {
                    Logger.info("AppMetaDataHandler", "jsonString " + "[" + source + "]'s md_version "
                            + "[" + mdVersion + "]"
                            + " > current md_version "
                            + "[" + instance.mdVersion + "]"
                            + " so can DO applying for AppMetaData.");

                }
            }

            // Only the asset path starts the ad SDKs. It does so after the switches are applied
            // and before the eCPMs reach the ad definitions.
            if (!isRModeOk) {
                instance.applyJson(application, appMetaJson, isRModeOk, source);
                application.ensureInitialized();
                applyEcpmsToAdInstanceDefinitions(application, rootJson, source);
                PromoAppLoader.loadPromoApps(application, rootJson, source, false);
            } else {
                instance.applyJson(application, appMetaJson, isRModeOk, source);
                applyEcpmsToAdInstanceDefinitions(application, rootJson, source);
                PromoAppLoader.loadPromoApps(application, rootJson, source, true);
            }
        } catch (JSONException e) {
            if (Logger.verbose) {
                Logger.d("AppMetaDataHandler", "apply JsonString [" + source + "]  to AppMetaData object error! " + e.getLocalizedMessage());
            }
            Logger.e("AppMetaDataHandler", e.getMessage());
        }
    }


    /**
     * Collects the eCPM for each instance name that AdInstance knows. Names that are absent from
     * intst.ads.ecpm, or that hold non-int values, are skipped one by one. If the intst.ads.ecpm
     * object itself is missing, the map stays null. With a null or empty map nothing is forwarded,
     * so existing eCPMs stay as they were.
     */
    private static void applyEcpmsToAdInstanceDefinitions(BaseApplication application, JSONObject rootJson, String source) {
        Map<String, Integer> ecpms = null;
        try {
            JSONObject jsonEcpms = rootJson.getJSONObject("intst.ads.ecpm");

            ecpms = new HashMap<String, Integer>();
            String[] definitionNames = AdInstance.getInstanceNames();
            for (String definitionName : definitionNames) {
                try {
                    int ecpm = jsonEcpms.getInt(definitionName);
                    ecpms.put(definitionName, ecpm);
                } catch (JSONException e) {
                    Logger.e("AppMetaDataHandler", e.getLocalizedMessage());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.e("AppMetaDataHandler", "applyEcpmsToAdInstanceDefinitions() - Error occurs when parsing Ecpm"

                    + " from jsonString [" + source + "]"
                    + ", error message - " + ex.getLocalizedMessage());
        }


        if (ecpms == null || ecpms.size() == 0) {
            if (Logger.verbose) {
                Logger.d("AppMetaDataHandler", "applyEcpmsToAdInstanceDefinitions() - Parsed Ecpms"

                        + " from jsonString [" + source + "]"
                        + " is NULL or size is 0! Will NOT apply Ecpms!");
            }
            return;
        }

        application.applyEcpms(ecpms, source);
    }

    private static SharedPreferences getPrefs(Context context) {
        return SettingsPrefs.getSettings(context,"app_metadata_prefs");
    }

    /**
     * All synchronized static methods share the class lock, so this lazy fallback cannot race
     * initAppMetaData. It throws if the asset config is missing.
     */
    public synchronized static AppMetaDataBase getAppMetaData(BaseApplication application) {
        // Reached only when a caller asks before initAppMetaData has run; initialization then
        // happens here.
        if (instance == null) {
            Logger.d("AppMetaDataHandler", "AppMetaDataSingleton is NULL, it should NOT be!");
            initAppMetaData(application);
        }
        return instance;
    }
}
