/*
 * Picks an app to cross-promote from a hardcoded list that keeps only packages not installed on
 * the device, and opens a store page for a pending link. getPromoApps chooses the list by the
 * metadata isAmazon flag, and pickRandomApp draws one entry from it. The lists are cached in the
 * singleton, so an app installed later stays a candidate for the rest of the process.
 * openPromoLink does nothing until the static pendingLink holds a non-blank value.
 */
package com.mimetra.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mimetra.R;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.appconfig.ApplicationMetaInfo;
import com.mimetra.util.ActivityUtil;
import com.mimetra.util.AppInstallChecker;

import java.util.ArrayList;
import java.util.Random;

public class CrossPromoManager {
    private static CrossPromoManager instance = null;
    private ArrayList<PromoApp> defaultApps;
    private ArrayList<PromoApp> amazonApps;
    /**
     * openPromoLink appends this value unchanged to the store URL prefix; it is public and static,
     * so all callers share it.
     */
    public static String pendingLink;
    static int promoCount = 0;

    public static CrossPromoManager getInstance() {
        if (instance == null) {
            instance = new CrossPromoManager();
        }
        return instance;
    }


    private void loadDefaultApps(Activity activity) {
        defaultApps = new ArrayList<>();

        // Each entry is added only if its package is absent, in a fixed order, so the list ends up
        // empty when all three are installed.
        if (!AppInstallChecker.isAppInstalled(activity, "com.mimetra.nationflagquiz")) {
            defaultApps.add(new PromoApp("com.mimetra.nationflagquiz", R.drawable.ha_nflq, "Nation Flag Logo Quiz",
                    "Quiz all nations' flag",
                    R.drawable.ic_flag_logoquiz));
        }
        if (!AppInstallChecker.isAppInstalled(activity, "com.mimetra.logoquiz")) {
            defaultApps.add(new PromoApp("com.mimetra.logoquiz", R.drawable.ha_lqfp, "Logo Quiz Fun Plus",
                    "The best logo quiz game for brands!",
                    R.drawable.ic_logoquiz));
        }

        if (!AppInstallChecker.isAppInstalled(activity, "com.mimetra.fblogoquiz")) {
            defaultApps.add(new PromoApp("com.mimetra.fblogoquiz", R.drawable.ha_fclq, "Football Club Logo Quiz", "Football Club Logo Quiz - choices",
                    R.drawable.ic_fb_logoquiz));
        }
    }

    private void loadAmazonApps(Activity activity) {
        amazonApps = new ArrayList<>();

        // Same filtering as the default list, applied to the two .free package names, each with
        // its own drawable.
        if (!AppInstallChecker.isAppInstalled(activity, "com.mimetra.logoquiz.free")) {
            amazonApps.add(new CrossPromoManager.PromoApp("com.mimetra.logoquiz.free", R.drawable.ha_lqfp_amazon, "Logo Quiz Fun Plus",
                    "The best logo quiz game for brands!",
                    R.drawable.ic_logoquiz));
        }
        if (!AppInstallChecker.isAppInstalled(activity, "com.mimetra.nationflagquiz.free")) {
            amazonApps.add(new CrossPromoManager.PromoApp("com.mimetra.nationflagquiz.free", R.drawable.ha_nflq_amazon, "Nation Flag Logo Quiz",
                    "Quiz all nations' flag",
                    R.drawable.ic_flag_logoquiz));
        }
    }

    /**
     * isAmazon selects the second list. Each list is loaded lazily on first use and then
     * reused.
     */
    private ArrayList<PromoApp> getPromoApps(Activity activity) {
        ArrayList<PromoApp> rst;
        if (AppMetaDataHandler.getAppMetaDataFromActivity(activity).isAmazon) {//read Amazon app list
            if (null == amazonApps) {
                loadAmazonApps(activity);
            }
            rst = amazonApps;
        } else {//read default app lists
            if (null == defaultApps) {
                loadDefaultApps(activity);
            }
            rst = defaultApps;
        }
        return rst;
    }

    PromoApp pickRandomApp(Activity activity) {
        PromoApp rst = null;
        ArrayList<PromoApp> apps = getPromoApps(activity);
        // Returns null when the list is empty and the sole entry when there is one. Otherwise a
        // fresh Random picks a uniform index, e.g. nextInt(3) yields 0, 1 or 2.
        if (apps == null || apps.size() == 0) {
        } else if (apps.size() == 1) {
            rst = apps.get(0);
        } else {
            rst = apps.get(new Random().nextInt(apps.size()));
        }
        return rst;
    }

    public void openPromoLink(Activity activity) {
        // The blank check uses a trimmed copy, but the untrimmed value is what gets logged and
        // appended below.
        if (pendingLink == null || pendingLink.trim().equals("")) return;


        ActivityUtil.logEvent(ActivityUtil.AnalyticsEvent.HsAdBannerClick, pendingLink);
        String url = ApplicationMetaInfo.getStoreUrlPrefix(activity) + (pendingLink);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        // NO_HISTORY keeps the opened store activity out of the back stack once the user leaves
        // it. If no activity handles the intent, startActivity's ActivityNotFoundException reaches
        // the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
    }

    static class PromoApp {
        public String packageName;
        /**
         * Both lists pass R.drawable ids here, not string resources.
         */
        int titleRes;
        String title;
        String description;
        int iconRes;

        PromoApp(String packageName, int titleRes, String title, String description, int iconRes) {
            this.packageName = packageName;
            this.titleRes = titleRes;
            this.title = title;
            this.description = description;
            this.iconRes = iconRes;
        }
    }
}
