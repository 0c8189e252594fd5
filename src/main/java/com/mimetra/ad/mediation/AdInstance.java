/*
 * Describes one ad source in the mediation set: its network, name, ids, eCpm, shown count and an
 * InterstitialAd2 that is built lazily. createInstance maps one of the twelve names from
 * getInstanceNames to a new instance, gated by application and metadata flags. getAdInterface asks
 * AdInstanceFactory for the matching ad object on first use. eCpm and shownCount are the two keys
 * InterstitialAdMediator sorts by, and equals and hashCode compare instanceName ignoring case, so
 * sets hold one entry per name.
 */
package com.mimetra.ad.mediation;

import android.app.Activity;

import com.mimetra.activity.AppMetaDataBase;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.activity.BaseApplication;
import com.mimetra.ad.interstitial.InterstitialAd2;

public class AdInstance {
	/**
	 * The network of the instance. e.g. admob, fan, appodeal, ogury, heyzap
	 */
    public String network;

    /**
     * The name of the instance. e.g. admob_1
     */
    public String instanceName;

    /**
     * The display name of the instance. e.g. Admob_1
     */
    public String displayName;

    /**
     * The ad unit id of the instance.
     */
    public String adUnitId;

    /**
     * The secondary payload of the instance.
     */
    public String secondaryId;

    /**
     * The eCpm of the instance. Instances with a higher eCpm are sorted first.
     */
    public int eCpm;

    /**
     * The shown count of the instance. Among instances with the same eCpm, a lower count is sorted first.
     */
    public int shownCount;

    /**
     * Set true only by createInstance for appodeal_1; every other preset passes false.
     */
    public boolean bidding;

    /**
     * Null until the first getAdInterface call, then reused for the life of this instance.
     */
    private InterstitialAd2 adInterface;

    public AdInstance(String network, String instanceName, String displayName, String unitId, String secondaryId,
                      boolean bidding) {
        this.network = network;
        this.instanceName = instanceName;
        this.displayName = displayName;
        this.adUnitId = unitId;
        this.secondaryId = secondaryId;
        this.bidding = bidding;
        shownCount=0;
    }

    /**
     * Returns null for a null name, for a name outside the twelve presets, or for a preset whose
     * gate is off: fan_* need hasVideoAdapter(), appodeal_1 needs meta.bannerOnStartEnabled,
     * ogury_1 needs meta.oguryEnabled and heyzap_1 needs meta.splashAdEnabled. Matching ignores
     * case, so "ADMOB_1" yields an instance named "admob_1".
     */
    public static AdInstance createInstance(BaseApplication application, String instanceName) {
        AdInstance newOne = null;
        if(instanceName!=null) {
            // Metadata is read before any name is matched, so it is fetched even for admob names,
            // which never consult it.
            AppMetaDataBase meta = AppMetaDataHandler.getAppMetaData(application);
            if(instanceName.equalsIgnoreCase("admob_1")) {
                // Unit and secondary ids are left empty here, because AdInstanceFactory looks up
                // the real id from AdConfig by instance name. eCpm stays 0 until setEcpm is
                // called.
                newOne = new AdInstance("admob", "admob_1", "Admob_1", "", "", false);
            }else if(instanceName.equalsIgnoreCase("admob_2")) {
                newOne = new AdInstance("admob", "admob_2", "Admob_2", "", "", false);
            }else if(instanceName.equalsIgnoreCase("admob_3")) {
                newOne = new AdInstance("admob", "admob_3", "Admob_3", "", "", false);
            }else if(instanceName.equalsIgnoreCase("admob_4")) {
                newOne = new AdInstance("admob", "admob_4", "Admob_4", "", "", false);
            }else if(instanceName.equalsIgnoreCase("admob_5")) {
                newOne = new AdInstance("admob", "admob_5", "Admob_5", "", "", false);
            }else if(instanceName.equalsIgnoreCase("admob_6")) {
                newOne = new AdInstance("admob", "admob_6", "Admob_6", "", "", false);
            }else if(instanceName.equalsIgnoreCase("fan_1") && application.hasVideoAdapter()) {
                newOne = new AdInstance("fan", "fan_1", "Fan_1", "", "", false);
            }else if(instanceName.equalsIgnoreCase("fan_2") && application.hasVideoAdapter()) {
                newOne = new AdInstance("fan", "fan_2", "Fan_2", "", "", false);
            }else if(instanceName.equalsIgnoreCase("fan_3") && application.hasVideoAdapter()) {
                newOne = new AdInstance("fan", "fan_3", "Fan_3", "", "", false);
            }else if(instanceName.equalsIgnoreCase("appodeal_1") && meta.bannerOnStartEnabled) {
                newOne = new AdInstance("appodeal", "appodeal_1", "Appodeal_1", "", "", true);
            }else if(instanceName.equalsIgnoreCase("ogury_1") && meta.oguryEnabled) {
                newOne = new AdInstance("ogury", "ogury_1", "Ogury_1", "", "", false);
            }else if(instanceName.equalsIgnoreCase("heyzap_1") && meta.splashAdEnabled) {
                newOne = new AdInstance("heyzap", "heyzap_1", "Heyzap_1", "", "", false);
            }
        }
        return newOne;
    }

    /**
     * Synchronized so that concurrent callers share one ad object. The activity of the first
     * successful call is the one passed to the factory. If the factory returns null, the field
     * stays null and the next call tries again.
     */
    public synchronized InterstitialAd2 getAdInterface(Activity activity) {
        if(adInterface==null) {
            adInterface = AdInstanceFactory.createInterstitial(activity, this);
        }
        return adInterface;
    }

    /**
     * Lists the same twelve names that createInstance recognizes, in the same order.
     */
    public static String[] getInstanceNames() {
        return new String[]{"admob_1", "admob_2", "admob_3", "admob_4", "admob_5", "admob_6", "fan_1", "fan_2", "fan_3",
                "appodeal_1", "ogury_1", "heyzap_1"};
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public AdInstance setEcpm(int eCpm) {
        this.eCpm = eCpm;
        return this;
    }

    /**
     * Synchronized so that increments from different threads are not lost. Among instances with
     * equal eCpm, a higher count moves this instance later in the mediator's order.
     */
    public synchronized void incrementShownCount() {
        shownCount++;
    }

    @Override
    public boolean equals(Object object) {
        // Compares names ignoring case, so two separately built instances for "admob_1" are equal.
        // This is what lets the mediator's HashSet merge an instance that is listed in several
        // chains.
        return this.instanceName.equalsIgnoreCase(((AdInstance)object).instanceName);
    }

    /**
     * Matches equals, so a HashSet keeps one instance per name.
     */
    @Override
    public int hashCode() {
        return this.instanceName.toLowerCase(java.util.Locale.ROOT).hashCode();
    }
}
