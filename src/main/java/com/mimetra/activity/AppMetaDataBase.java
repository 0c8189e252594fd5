/*
 * Holds the app's ad and feature switches, starting from the field defaults and then overwritten
 * from the "app.meta" JSON object by applyJson. AppMetaDataHandler calls applyJson once for each
 * config source. Each key is read through getBooleanFromJson or getIntFromJson, which keep the
 * current value when a key is absent, so a source only changes the keys it carries. The flags
 * declared after hasNativeAdType are never read from JSON here, so they keep their defaults unless
 * other code sets them. passTimeGapSinceFirstAppOpen combines showAdTimeGap with the recorded
 * first-open time to decide whether ads may show yet.
 */
package com.mimetra.activity;

import android.app.Activity;
import android.content.Context;

import com.mimetra.util.AppInstallChecker;
import com.mimetra.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppMetaDataBase {

    public boolean houseAdBbl2ndEnabled;

    public boolean awdInstEnabled;



    public boolean videoAdEnabled;
    public boolean unityVideoAdEnabled;
    public boolean rewardedAdEnabled;
    protected boolean atshInadEnabled;
    public boolean whiteAppEnabled;
    public boolean cdrDrtOaEnabled;
    public boolean cdrDrtEnabled;


    /**
     * Milliseconds after first open before ads may show. It is set from timegap_showad seconds
     * times 1000. Its default is 0 until a config sets it, and 0 turns the gap check off.
     */
    protected int showAdTimeGap;



    private final int defaultCacheTimeout = 300;
    /**
     * Interstitial interval in milliseconds. The default 300000 is 300 seconds, and intst_ad_intvl
     * is given in seconds, so a JSON value of 300 yields the same number.
     */
    public int intstAdIntervalMs = 300000;
    public int daemonTaskType;
    /**
     * Config version. AppMetaDataHandler applies a cached or remote source only when that source's
     * md_version is higher than this, and each applied source overwrites it.
     */
    int mdVersion = 100;
    public int extraConfigValue = 0;
    public boolean adsEnabled = false;

    /**
     * Latches true once the first-open gap has been reached, so later calls skip the clock check.
     */
    private boolean firstOpenGapPassed = false;

    public boolean inhouseBannerEnabled = false;

    /**
     * When true at apply time, AppMetaDataHandler ignores the cached and freshly loaded remote
     * configs and keeps only the packaged asset values.
     */
    protected boolean disableRemoteConfig = false;


    public boolean houseAdEnabled = false;

    public boolean adBannerEnabled = true;
    public boolean houseAdBannerEnabled = true;
    public boolean adInterstitialEnabled = true;
    public boolean houseAdInterstitialEnabled = true;
    public boolean nativeAdEnabled = true;


    /**
     * The value 0 means no native ad type, as hasNativeAdType shows. Unlike the other keys,
     * hs_nativ_ad_type is required by applyJson.
     */
    public int nativeAdType = 0;



    /**
     * Returns the JSON int times multi, e.g. 30 with multi 1000 gives 30000. A missing or non-int
     * key keeps valueBeforeParsing, unless required is true, in which case the exception is
     * rethrown. The product is an int, so with multi 1000 any value above 2147483 wraps.
     */
    static int getIntFromJson(JSONObject json, String key, int multi, int valueBeforeParsing, boolean required) throws JSONException {
        int result = valueBeforeParsing;
        try {
            result = json.getInt(key) * multi;
        } catch (JSONException e) {
            Logger.e("AppMetaDataBase", e.getLocalizedMessage());
            if (required) {
                throw e;
            }
        }
        return result;
    }

    /**
     * Like getIntFromJson without a multiplier. A missing or non-boolean key keeps the previous
     * value unless required is true.
     */
    private static boolean getBooleanFromJson(JSONObject json, String key, boolean validValueBeforeParsing, boolean required) throws JSONException {
        boolean result = validValueBeforeParsing;
        try {
            result = json.getBoolean(key);
        } catch (JSONException e) {
            Logger.e("AppMetaDataBase", e.getLocalizedMessage());
            if (required) {
                throw e;
            }
        }
        return result;
    }

    public abstract void init(Context context);

    /**
     * Copies each known key from the app.meta object into the fields, in the order listed.
     * hs_nativ_ad_type is the only required key. If it is missing, the keys before it are already
     * applied and the keys after it are skipped. The packaged asset source (isRModeOk false) then
     * fails with a RuntimeException, while cached or remote sources just return and leave that
     * partial update in place.
     */
    synchronized void applyJson(Context application, JSONObject json, boolean isRModeOk, String source) {
        try {
            this.whiteAppEnabled = getBooleanFromJson(json, "is_white_app", whiteAppEnabled, false);
            this.cdrDrtEnabled = getBooleanFromJson(json, "is_cdr_drt", cdrDrtEnabled, false);
            this.cdrDrtOaEnabled = getBooleanFromJson(json, "is_cdr_drt_oa", cdrDrtOaEnabled, false);
            this.adBannerEnabled = getBooleanFromJson(json, "is_ad_bnr_enb", adBannerEnabled, false);
            this.houseAdBannerEnabled = getBooleanFromJson(json, "is_house_ad_bnr_enb", houseAdBannerEnabled, false);
            this.adInterstitialEnabled = getBooleanFromJson(json, "is_ad_intst_enb", adInterstitialEnabled, false);
            this.houseAdInterstitialEnabled = getBooleanFromJson(json, "is_house_ad_intst_enb", houseAdInterstitialEnabled, false);
            this.nativeAdType = getIntFromJson(json, "hs_nativ_ad_type", 1, nativeAdType, true);
            this.atshInadEnabled = getBooleanFromJson(json, "is_atsh_inadt", atshInadEnabled, false);
            this.houseAdBbl2ndEnabled = getBooleanFromJson(json, "is_house_ad_bbl_2nd_enb", houseAdBbl2ndEnabled, false);
            this.videoAdEnabled = getBooleanFromJson(json, "is_video_ad_enb", videoAdEnabled, false);
            this.unityVideoAdEnabled = getBooleanFromJson(json, "is_untity_vd_ad_enb", unityVideoAdEnabled, false);
            this.nativeAdEnabled = getBooleanFromJson(json, "is_native_ad_enb", nativeAdEnabled, false);
            this.awdInstEnabled = getBooleanFromJson(json, "is_awd_inst_enb", awdInstEnabled, false);
            // Seconds in JSON become milliseconds here, e.g. timegap_showad 60 gives 60000.
            this.showAdTimeGap = getIntFromJson(json, "timegap_showad", 1000, showAdTimeGap, false);
            this.intstAdIntervalMs = getIntFromJson(json, "intst_ad_intvl", 1000, intstAdIntervalMs, false);
            // Unlike the other keys, a missing daemon_task_type resets the value to 0 instead of
            // keeping the previous one. The result is also persisted so that getDaemonTaskType can
            // read it from preferences.
            this.daemonTaskType = getIntFromJson(json, "daemon_task_type", 1, 0, false);
            AppMetaDataHandler.setDaemonTaskType(application, daemonTaskType);
            // Read last, so a source that fails on the required key does not advance the version.
            this.mdVersion = getIntFromJson(json, "md_version", 1, mdVersion, false);

        } catch (Exception e) {
            if (Logger.verbose) {
                Logger.d("AppMetaDataBase", "apply JsonString [" + source + "]  to AppMetaData object error! " + e.getLocalizedMessage());
            }
            Logger.e("AppMetaDataBase", e.getMessage());
            if (!isRModeOk) {
                throw new RuntimeException("apply JsonString [" + source + "]  to AppMetaData object error! " + e.getLocalizedMessage(), e);
            }
            return;
        }
        if (Logger.verbose) {
            Logger.info("AppMetaDataBase", "apply JsonString [" + source + "] to AppMetaData object SUCCESS! ");
            Logger.info("AppMetaDataBase", "debug info:"
                    + "\nis_white_app [" + whiteAppEnabled
                    + "], is_cdr_drt [" + cdrDrtEnabled
                    + "], is_cdr_drt_oa [" + cdrDrtOaEnabled
                    + "], is_ad_bnr_enb [" + adBannerEnabled
                    + "], is_house_ad_bnr_enb [" + houseAdBannerEnabled
                    + "],"
                    + "\nis_ad_intst_enb [" + adInterstitialEnabled
                    + "], is_house_ad_intst_enb [" + houseAdInterstitialEnabled
                    + "], hs_nativ_ad_type [" + nativeAdType
                    + "], is_atsh_inadt [" + atshInadEnabled
                    + "],"
                    + "\nis_house_ad_bbl_2nd_enb [" + houseAdBbl2ndEnabled
                    + "], is_video_ad_enb [" + videoAdEnabled
                    + "], is_untity_vd_ad_enb [" + unityVideoAdEnabled
                    + "], is_native_ad_enb [" + nativeAdEnabled
                    + "],"
                    + "\nis_awd_inst_enb [" + awdInstEnabled
                    + "], timegap_showad [" + showAdTimeGap
                    + "], intst_ad_intvl [" + intstAdIntervalMs
                    + "], daemon_task_type [" + daemonTaskType
                    + "],"
                    + "\nmd_version [" + mdVersion
                    + "], ");
        }
    }

    public boolean hasNativeAdType() {
        return this.nativeAdType != 0;
    }


    public boolean bannerOnStartEnabled = false;
    public boolean oguryEnabled = false;
    public boolean splashAdEnabled = false;

    public boolean exitAdEnabled = false;
    public boolean pauseAdEnabled = false;
    public boolean resumeAdEnabled = false;
    public boolean appOpenAdEnabled = false;
    public boolean adMobEnabled = true;
    public boolean facebookAdEnabled = true;
    public boolean inhouseAdEnabled = false;
    public boolean isAmazon = false;
    // Project id of the concrete app; -1 is unset, which AppConfig rejects.
    public int mTagRealProject = -1;
    public boolean useSvPrivacyPolicy = false;
    public boolean surveyEnabled = true;
    public boolean resetSurvey = false;
    public boolean rateAppEnabled = true;
    public boolean storeDisabled = false;
    public boolean loadWordInQuiz = true;
    public boolean useStageMode = true;
    public boolean skipPlayServices = false;
    public boolean allUnlocked = false;
    public boolean assetFlag = false;


    /**
     * 判断是不是应该按照showAdTimeGap规定的时间，距离应用初次打开的时间不小于gap
     *
     * @return true表示当前时间距离初次打开的时候已经不小于gap，或之前已通过，或showAdTimeGap = 0；
     */
    public final boolean passTimeGapSinceFirstAppOpen(Activity activity) {
        boolean hasPassTimeGapCount = false;

        // Example: timegap_showad 60 gives a 60000 ms gap. At 45000 ms after first open this
        // returns false and leaves the latch clear. At 61000 ms it returns true, and every later
        // call returns true without reading the clock.
        if (!this.firstOpenGapPassed && this.showAdTimeGap != 0) {
            long passFirstOpenTime = (System.currentTimeMillis() - AppInstallChecker.getFirstOpenTime(activity));
            hasPassTimeGapCount = passFirstOpenTime >= this.showAdTimeGap;
            this.firstOpenGapPassed = hasPassTimeGapCount;
            if (Logger.enabled) {
                Logger.info("AppMetaDataBase", "------ {{{ passTimeGapSinceFirstAppOpenToShowAd() }}} -" + ", passFirstOpenTime [" + passFirstOpenTime
                        + "], Defined Time Gap [" + this.showAdTimeGap
                        + "], pass [" + firstOpenGapPassed
                        + "]");
            }
        } else {
            hasPassTimeGapCount = true;
        }

        return hasPassTimeGapCount;
    }

}
