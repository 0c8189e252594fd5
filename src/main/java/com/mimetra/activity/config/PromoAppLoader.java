package com.mimetra.activity.config;

import android.content.Context;

import com.mimetra.ad.AdConfig;
import com.mimetra.ads.promo.PromoApp;
import com.mimetra.activity.BaseApplication;
import com.mimetra.appconfig.ApplicationMetaInfo;
import com.mimetra.util.AppInstallChecker;
import com.mimetra.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Picks which promo app (house ad) to show from the apps cached by loadPromoApps. Show counts and
 * promo way counts are kept only in static fields, so they are lost when the process ends.
 */
public class PromoAppLoader {
    /**
     * Null until loadPromoApps runs, and replaced on every load.
     */
    private static ArrayList<PromoApp> validPromoApps;

    // key is "PromoWay".
    // value is the count which this promo way has been promotimng an app.
    private static HashMap<Integer, Integer> promoWayCounts = new HashMap<Integer, Integer>();
    /**
     * Show count for one package, used to rotate among apps of equal priority.
     */
    private static class PromoAppStat {
        private String packageName;
        private int showCount;
        PromoAppStat(String packageName ) {
            this.packageName = packageName;
            this.showCount = 0;
        }
    }
    private static HashMap<String, PromoAppStat> statsByPackage;
    
    // Get the plan promo app data to show. Only one promo app is returned.
    // When there're several promo apps with same top priority:
    //      1.) If there's 3 and more, pick the one with the lowest show count.
    //      2.) If there's only 2, pick the one with the lowest show count, unless the count of
    //          the promo way is a multiple of 5.
    //      3.) If there's only 1, then return it, unless the count of the promo way is a multiple of 3.
    // In the special cases, the top priority app is removed and another valid app is picked instead:
    //  randomly among the next 3 for promo way 3 and 1, the next one otherwise.
    public synchronized static PromoApp getPlanPromoApp(BaseApplication application, int promoWay, boolean checkEnabled,
                                                        boolean checkExceeded, PromoApp.CheckMode checkMode) {
        PromoApp promoAppToShow = null;
        try {
            ArrayList<PromoApp> promoApps = getValidatedPromoApps(application, checkEnabled, checkExceeded, checkMode);
            if (promoApps == null || promoApps.size() <= 0) {
                if (Logger.enabled) Logger.debug("PromoAppLoader", "getPlanPromoAppData - there's no valid promo apps.");
                return promoAppToShow;
            }

            Collections.sort(promoApps, new PromoApp.PromoAppComparator());

            boolean toRandom = false;
            ArrayList<PromoApp> samePriorityPromoApps = new ArrayList<PromoApp>();
            int priority = 0;
            // The group is the leading run of apps that share the first app's priority. It relies
            // on the sort placing equal priorities next to each other.
            for (int i=0;i<promoApps.size();i++) {
                PromoApp singleApp = promoApps.get(i);
                if (i==0) {
                    priority = singleApp.priority;
                    samePriorityPromoApps.add(singleApp);
                }
                else if (priority == singleApp.priority) {
                    samePriorityPromoApps.add(singleApp);
                }
                else {
                    break;
                }
            }
            
            // With three or more tied apps the promo way count is not consulted, and the pick
            // always goes by show count.
            if (samePriorityPromoApps.size() >= 3) {
                if (Logger.enabled) Logger.debug("PromoAppLoader", "getPlanPromoAppData - samePriorityApps.size()>=3. " +
                    		"Get random app from group of top priority promo app");
                toRandom = false;
                promoAppToShow = selectPromoAppToShow(samePriorityPromoApps);
            }
            else if (samePriorityPromoApps.size() > 1) {
                if (Logger.enabled) Logger.debug("PromoAppLoader", "getPlanPromoAppData - samePriorityApps.size()>1. " +
                    		"Get random app from group of top priority promo app");
                toRandom = isSpecialForPromoWay(promoWay, 5);
                if (!toRandom) {
                    promoAppToShow = selectPromoAppToShow(samePriorityPromoApps);
                }
            }
            else {
                if (Logger.enabled) Logger.debug("PromoAppLoader", "getPlanPromoAppData - samePriorityApps.size()=1. " +
                    		"Get the 1st priority promo app");
                toRandom = isSpecialForPromoWay(promoWay, 3);
                if (!toRandom) {
                    promoAppToShow = promoApps.get(0);
                }
            }

            int randomIndex = 0;
            if (toRandom) {
                // With a single valid app there is nothing to fall back to, so the special case
                // still returns it.
                if (promoApps.size() == 1) {
                    promoAppToShow = promoApps.get(0);
                }
                else {
                    // Removing from promoApps does not touch the cache, because
                    // getValidatedPromoApps builds a new list on every call. With a tie of two,
                    // the other tied app becomes the first candidate.
                    promoApps.remove(0);
                    int candidateNum = promoApps.size();
                    if (promoWay == 3 || promoWay == 1) {
                        // Only the next three apps in sort order are candidates. For example, 6
                        // valid apps leave 5 after removal, and the index is drawn from 0 to 2.
                        if (candidateNum > 3) {
                            candidateNum = 3;
                        }

                        randomIndex = new Random().nextInt(candidateNum);
                        promoAppToShow = promoApps.get(randomIndex);
                    }
                    // For promo way 2 select the first candidate one.
                    // Any other promo way is logged as an error, then the first candidate is selected.
                    else if (promoWay == 2) {
                        promoAppToShow = promoApps.get(0);
                    }
                    else {
                        Logger.error("PromoAppLoader", "ERROR!!!!!! Passed-in promo way [] is not correct!!!");
                        promoAppToShow = promoApps.get(0);
                    }
                }

                // promoAppToShow is set here because at least one app remains after removal. The
                // size logged is the size after removal.
                if (Logger.enabled) Logger.debug("PromoAppLoader", "getPlanPromoAppData - " +promoApps.size() 
                    + " valid promo apps. ToRandom[" + toRandom + "], PromoWay[" + promoWay 
                    + "], remove the 1st priority one, then get a random one " 
                    + randomIndex + "th [" + promoAppToShow.appName + "] to promo");
            }
        }
        catch (Exception e) {
            // Any exception is logged, and whatever was picked so far is returned, which may be
            // null.
            Logger.error("PromoAppLoader", "getPlanPromoAppData(), error - " + e.getMessage());
            e.printStackTrace();
        }

        return promoAppToShow;
    }
    
    // Will get PromoApp even when the house ad is enable or not or the app is installed or not yet.
    public static PromoApp getPromoAppByPackage(BaseApplication application, String packageName) {
        ArrayList<PromoApp> promoApps = getPromoApps(application);
        // Before the promo config is loaded there is no list, and no app is found.
        if (packageName != null && promoApps != null) {
            for (PromoApp singleApp : promoApps) {
                // Matching is case-insensitive, and the first match is returned.
                if (singleApp.packageName.equalsIgnoreCase(packageName)) {
                    return singleApp;
                }
            }
        }
        
        return null;
    }

    public synchronized static PromoApp getTopPriorityPromoApp(BaseApplication application, boolean checkEnabled,
                                                               boolean checkExceeded, PromoApp.CheckMode checkMode) {
        PromoApp topPriorityPromoApp = null;
        try {
            ArrayList<PromoApp> promoApps = getValidatedPromoApps(application, checkEnabled, checkExceeded, checkMode);
            if (promoApps == null || promoApps.size() <= 0) {
                Logger.info("PromoAppLoader", "getTopPriorityPromoAppData - there's no valid promo apps.");
            }
            else {
                Collections.sort(promoApps, new PromoApp.PromoAppComparator());
                // Unlike getPlanPromoApp, ties and promo way counts are ignored here, and the
                // first app after sorting is returned.
                topPriorityPromoApp = promoApps.get(0);
            }
        }
        catch (Exception e) {
            Logger.error("PromoAppLoader", "getTopPriorityPromoAppData(), error - " + e.getMessage());
            e.printStackTrace();
            topPriorityPromoApp = null;
        }

        return topPriorityPromoApp;
    }

    // Shuffles the apps, then selects the one with the lowest show count.
    private static PromoApp selectPromoAppToShow(ArrayList<PromoApp> promoApps) {
        statsByPackage = getStatsMap();
        PromoApp promoAppToShow = null;

        // Shuffle the app promotion order
        shufflePromoApps(promoApps);

        PromoAppStat[] promoAppStats= new PromoAppStat[promoApps.size()];
        
        for (int i = 0; i < promoApps.size(); i++)
        {
            PromoApp promoApp = promoApps.get(i);
            PromoAppStat promoStat = statsByPackage.get(promoApp.packageName);
            if (promoStat == null) {
                // A package seen for the first time starts at show count 0, so it is chosen ahead
                // of apps already shown.
                promoStat = new PromoAppStat(promoApp.packageName);
                statsByPackage.put(promoApp.packageName, promoStat);
            }
            promoAppStats[i]=promoStat;
        }

        if (Logger.enabled) {
            String infoLogStr = "promoApps.size() - " + promoApps.size();
            for (PromoAppStat as : promoAppStats) {
                infoLogStr += ", \nPackage [" + as.packageName + "], ShowCount [" + as.showCount + "] ;;; ";
            }
            Logger.debug("PromoAppLoader", "selectPromoAppToShow-" + infoLogStr);
        }

        // Select the one with the lowest ShowCount
        PromoAppStat promoAppToShowStat = promoAppStats[0];
        // The strict comparison keeps the earliest of equal lowest counts, so the shuffle above is
        // what breaks ties at random. For example, with counts 2, 0, 0 the pick is whichever
        // zero-count app the shuffle placed first.
        for (int i = 1; i < promoAppStats.length; i++)
        {
            if (promoAppToShowStat.showCount > promoAppStats[i].showCount) {
                promoAppToShowStat = promoAppStats[i];
            }
        }

        // There is no break, so if two apps share a package name the last match wins. Both share
        // one stat entry.
        for (PromoApp app : promoApps) {
            if (app.packageName.equals(promoAppToShowStat.packageName)) {
                promoAppToShow = app;
            }
        }

        if (Logger.enabled) Logger.debug("PromoAppLoader", "selectPromoAppToShow- promoAppToShow - " + promoAppToShowStat.packageName);

        return promoAppToShow;
    }

    // Returns the promo apps cached in memory by loadPromoApps().
    private static synchronized ArrayList<PromoApp> getPromoApps(BaseApplication application) {
        return validPromoApps;
    }

    private static HashMap<String,PromoAppStat> getStatsMap() {
        if (statsByPackage == null) {
            statsByPackage = new HashMap<String, PromoAppStat>();
        }

        return statsByPackage;
    }


    /**
     * The first call for a promo way stores 1. This count drives isSpecialForPromoWay, so each
     * call changes which app getPlanPromoApp picks next.
     */
    public static void incrementPromoWayCount(int promoWay) {
        Integer countObj = promoWayCounts.get(promoWay);
        int count = 1;
        if (countObj != null) {
            count = (countObj.intValue() + 1);
        }
        promoWayCounts.put(promoWay, count);

        if (Logger.enabled) Logger.info("PromoAppLoader", "current count for " + promoWay + " is " + count);
    }

    // Parses the promo apps (house ads) from the given JSON and caches them.
    // When needLoadLocal is false, checks that the enabled apps' icon and image exist in the assets.
    public static void loadPromoApps(Context context
        , JSONObject jsonFile, String jsonString, boolean needLoadLocal){

        // This replaces the whole cache. jsonString is used only in the log below.
        validPromoApps = ConfigLoader.parsePromoApps(jsonFile);

        if (Logger.enabled) {
            Logger.debug("PromoAppLoader", "apply JsonString [" + jsonString + "] to PromoApps (house ads ) of AppMetaData SUCCESS! ");
        }
        
        if (!needLoadLocal && validPromoApps != null) {            
            try {
                // Check if promo icon and image file names are right
                List<String> localFileLst = Arrays.asList(context.getAssets().list(LocalConfigLoader.imageDir));
                for (PromoApp promoApp : validPromoApps) {
                    // Only enabled apps are checked, and a missing file is only logged, ten times.
                    // The app stays in the cache.
                    if (promoApp.enablePromo 
                            && (!localFileLst.contains(promoApp.iconLocalName) || !localFileLst.contains(promoApp.imageLocalName)))
                    {
                        for (int i=0; i<10; i++)
                        Logger.error("PromoAppLoader", "---!!!!!!@@@@@@!!!!!!---" +promoApp.iconLocalName + " or " +promoApp.imageLocalName + " does NOT exist in asset folder. ---!!!!!!@@@@@@!!!!!!---");
                    }
                }
            }catch (IOException e) {
                e.printStackTrace();
                Logger.warn("PromoAppLoader", e.getLocalizedMessage());
            }
        }
    }

    public static void recordPromoShown(PromoApp appToPromote)
    {
        statsByPackage = getStatsMap();
        PromoAppStat pas = statsByPackage.get(appToPromote.packageName);
        if (pas != null )
        {
            // Only packages that have been through selectPromoAppToShow have a stat entry. Shows
            // of an app picked alone or by the special path are not counted until it has been in a
            // tie group.
            pas.showCount++;
        }
    }
    
    // True when the current count of the promo way is a multiple of candidateNum.
    private static boolean isSpecialForPromoWay(int promoWay, int candidateNum) {
        Integer countObj = promoWayCounts.get(promoWay);
        int count = 0;
        boolean isSpecial = false;
        if (countObj != null) {
            count = countObj.intValue();
            // For example, count 10 with candidateNum 5 is special and 7 is not. A promo way that
            // was never incremented has no entry and is never special. Its first increment stores
            // 1, so 0 is never stored.
            if (count % candidateNum == 0) {
                isSpecial = true;
            }
        }

        if (Logger.enabled) Logger.debug("PromoAppLoader", "isSpecialForThisPromoWay, promoWay -  " 
                                         + promoWay + ", count is " + count + ", isSpecial - " + isSpecial);
        return isSpecial;
    }

    // When checkEnable is true, the validation check process will skip apps which disabled.
    // Installed apps and apps installed before are skipped; when shouldCheckExceedAdCount is true,
    //  apps whose house ad count is exceeded are skipped too.
    // checkMode filters apps by their canInterstitial flag (Check_True, Check_False or Dont_Care).
    static synchronized ArrayList<PromoApp> getValidatedPromoApps(BaseApplication application, boolean checkEnable, 
                                                                  boolean shouldCheckExceedAdCount, PromoApp.CheckMode checkMode) {
        ArrayList<PromoApp> promoApps = null;
        try {
            validPromoApps = getPromoApps(application);

            // Returns null when nothing is cached, but an empty list when apps are cached and none
            // pass. Callers check for both.
            if (validPromoApps == null || validPromoApps.size() == 0) {
                return promoApps;
            }
            else {
                promoApps = new ArrayList<PromoApp>();
                boolean appIsValid;
                for (PromoApp app : validPromoApps) {
                    appIsValid = false;
                    boolean exceeded = false;
                    boolean shouldPromoThisApp = true;
                    if (checkEnable) {
                        shouldPromoThisApp = app.enablePromo;
                    }

                    // This is computed for every app, not only for those that pass the enable
                    // check, because the log below reports it.
                    boolean installedBefore = PromoAppInstallationTracker.isAwarded(application, app.packageName, app.appName);
                    if (shouldPromoThisApp
                         && !AppInstallChecker.isAppInstalled(application, app.packageName)
                         && !installedBefore) {

                        // The house ad count is only queried for apps that passed the enable,
                        // installed and awarded checks.
                        if (shouldCheckExceedAdCount) {
                            exceeded = AdConfig.isHouseAdCountExceeded(application, app.packageName);
                            if (exceeded) {
                                appIsValid = false;
                            }
                        }

                        // Make sure we only return valid app not exceeding max count,
                        //  supported by the API level and matching the canInterstitial check.
                        if (!exceeded && ApplicationMetaInfo.isSdkAtLeast(app.supportApiLevel)) {
                            if (Logger.enabled) Logger.debug("PromoAppLoader", app.appName + ", checkInterstitial [" + checkMode + "], mCanInterstitial [" + app.canInterstitial + "]");
                            if (checkMode == PromoApp.CheckMode.Dont_Care
                                || (checkMode == PromoApp.CheckMode.Check_True && app.canInterstitial)
                                || (checkMode == PromoApp.CheckMode.Check_False && !app.canInterstitial)) {
                                if (Logger.enabled) Logger.debug("PromoAppLoader", app.appName + " is valid for promo.");
                                promoApps.add(app);

                                appIsValid = true;
                            }
                            else {
                                if (Logger.enabled) Logger.debug("PromoAppLoader", app.appName + " is NOT valid for promo.");
                            }
                        }
                    }

                    if (Logger.enabled) Logger.debug("PromoAppLoader", "getValidatedPromoAppsFromLocalAppConfig(), app - " + app.appName + ", enable [" + app.enablePromo + "], priority [" + app.priority
                            + "], can_interstitial [" + app.canInterstitial + "], installed [" + AppInstallChecker.isAppInstalled(application, app.packageName) + "], installedBefore [" + installedBefore
                            + "], support api level [" + app.supportApiLevel
                            + ", " + ApplicationMetaInfo.isSdkAtLeast(app.supportApiLevel) + "], exceed [" + exceeded + "], valid to be promoted [" + appIsValid + "]");
                }
            }
        } catch (Exception e) {
            Logger.error("PromoAppLoader",
                         "getValidatedPromoAppsFromLocalAppConfig(). Error - " + e.getMessage());
            // On error null is returned, the same as when nothing is loaded.
            promoApps = null;
        }

        return promoApps;
    }

    private static void shufflePromoApps(ArrayList<PromoApp> promoApps)
    {
        Random rng = new Random();

        // This shuffles in place: k is drawn from 0 to n inclusive, so every order is equally
        // likely. It reorders the caller's list.
        for (int n = promoApps.size() - 1; n > 0; n--)
        {
            int k = rng.nextInt(n + 1);

            // Swap element n and k
            PromoApp promoApp = promoApps.get(k);
            promoApps.set(k, promoApps.get(n));
            promoApps.set(n, promoApp);
        }
    }

}
