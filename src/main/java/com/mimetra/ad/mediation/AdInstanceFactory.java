/*
 * Builds the InterstitialAd2 for an AdInstance by picking an adapter from the BaseApplication
 * according to the network, and a unit id from AdConfig according to the instance name.
 * AdInstance.getAdInterface calls this and caches a non-null result, so each instance normally
 * passes through here once. The activity's Application must be a BaseApplication, since every
 * adapter getter casts to it.
 */
package com.mimetra.ad.mediation;

import android.app.Activity;

import com.mimetra.activity.BaseApplication;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.adapter.BannerAdapter;
import com.mimetra.ad.adapter.InterstitialAdapter;
import com.mimetra.ad.adapter.NativeAdapter;
import com.mimetra.ad.adapter.RewardedVideoAdapter;
import com.mimetra.ad.adapter.VideoAdapter;
import com.mimetra.ad.interstitial.InterstitialAd2;
import com.mimetra.util.Logger;

public class AdInstanceFactory {

    /**
     * Each getter reads one adapter from the application, and the network-to-adapter pairing is
     * fixed here: for example "fan" uses getVideoAdapter() and "appodeal" uses
     * getRewardedAdapter().
     */
    private static RewardedVideoAdapter getFacebookAdapter(Activity activity) {
        return ((BaseApplication) activity.getApplication()).getVideoAdapter();
    }
    private static InterstitialAdapter getAdmobAdapter(Activity activity) {
        return ((BaseApplication) activity.getApplication()).getInterstitialAdapter();
    }
    private static BannerAdapter getAppodealAdapter(Activity activity) {
        return ((BaseApplication) activity.getApplication()).getRewardedAdapter();
    }
    private static VideoAdapter getOguryAdapter(Activity activity) {
        return ((BaseApplication) activity.getApplication()).getOguryAdapter();
    }
    private static NativeAdapter getHeyzapAdapter(Activity activity) {
        return ((BaseApplication) activity.getApplication()).getNativeAdapter();
    }

    /**
     * Returns null when the network is none of the five known ones, or when an admob or fan
     * instance has a name outside admob_1..6 or fan_1..3. For the three single-instance networks
     * an unmatched name is not rejected: unitId stays null and is still passed to the adapter.
     */
    public static InterstitialAd2 createInterstitial(Activity activity, AdInstance instance) {
        InterstitialAd2 newIns =null;
        // The log message is built only when logging is enabled, which skips the string
        // concatenation otherwise.
        if(Logger.enabled) {
            Logger.log("InterstitialAdFactory", "Get InterstitialAdInterface for instace ["+instance.instanceName+"]");
        }
        // Both the network and the name checks ignore case, so network "AdMob" with name "Admob_3"
        // reads getInterstitialAdmob3Id.
        if(instance.network.equalsIgnoreCase("admob")) {
            String unitId = null;
            final String instanceName = instance.instanceName;
            if (instanceName.equalsIgnoreCase("admob_1")) {
                unitId = AdConfig.getInterstitialAdmob1Id(activity);
            } else if (instanceName.equalsIgnoreCase("admob_2")) {
                unitId = AdConfig.getInterstitialAdmob2Id(activity);
            } else if (instanceName.equalsIgnoreCase("admob_3")) {
                unitId = AdConfig.getInterstitialAdmob3Id(activity);
            } else if (instanceName.equalsIgnoreCase("admob_4")) {
                unitId = AdConfig.getInterstitialAdmob4Id(activity);
            } else if (instanceName.equalsIgnoreCase("admob_5")) {
                unitId = AdConfig.getInterstitialAdmob5Id(activity);
            } else if (instanceName.equalsIgnoreCase("admob_6")) {
                unitId = AdConfig.getInterstitialAdmob6Id(activity);
            } else {
                return null;
            }
            // The adapter receives the instance's own name, not its display name, together with
            // the id found above.
            newIns = getAdmobAdapter(activity).createAd(activity, instanceName, unitId);
        }else if(instance.network.equalsIgnoreCase("fan")) {
            String unitId = null;
            final String instanceName = instance.instanceName;
            if(instanceName.equalsIgnoreCase("fan_1")) {
                unitId = AdConfig.getFanInterstitial1Id(activity);
            }else if(instanceName.equalsIgnoreCase("fan_2")) {
                unitId = AdConfig.getFanInterstitial2Id(activity);
            }else if(instanceName.equalsIgnoreCase("fan_3")) {
                unitId = AdConfig.getFanInterstitial3Id(activity);
            }else{
                return null;
            }
            newIns = getFacebookAdapter(activity).createAd(activity, instanceName, unitId);
        } else if(instance.network.equalsIgnoreCase("appodeal")) {
            String unitId = null;
            final String instanceName = instance.instanceName;
            if(instanceName.equalsIgnoreCase("appodeal_1")) {
                // For appodeal the value passed as the unit id is the app key from AdConfig.
                unitId = AdConfig.getAppodealAppKey(activity);
            }
            newIns = getAppodealAdapter(activity).createAd(activity, instanceName, unitId);
        } else if(instance.network.equalsIgnoreCase("ogury")) {
            String unitId = null;
            final String instanceName = instance.instanceName;
            if(instanceName.equalsIgnoreCase("ogury_1")) {
                unitId = AdConfig.getOguryPresageKey(activity);
            }
            newIns = getOguryAdapter(activity).createAd(activity, instanceName, unitId);
        } else if(instance.network.equalsIgnoreCase("heyzap")) {
            String unitId = null;
            final String instanceName = instance.instanceName;
            if(instanceName.equalsIgnoreCase("heyzap_1")) {
                unitId = AdConfig.getHeyzapPublisherId(activity);
            }
            newIns = getHeyzapAdapter(activity).createAd(activity, instanceName, unitId);
        }
        // Still null if no network branch matched.
        return newIns;
    }
}
