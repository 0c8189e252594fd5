/*
 * Base activity that connects the ad, cross-promo and award-install helpers to the Android
 * lifecycle. Each lifecycle callback first calls the framework method. Unless isAdFree() is true,
 * it then forwards to BaseActivityHelper and to AdsKeeper for the banner whose view id the
 * subclass supplies. onStart rotates the static adShowable flags, checks pending award installs
 * and may show an interstitial. onResume re-attaches and resumes the banner, onPause pauses it,
 * and onDestroy removes it and releases the root view. Subclasses supply the ad view ids, the
 * interstitial switches and onAppInstallResult, and may override the fullscreen, ad-free and
 * display hooks.
 */
package com.mimetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mimetra.R;
import com.mimetra.ad.AdsKeeper;
import com.mimetra.ad.AdsLifecycler;
import com.mimetra.ad.CrossPromoManager;
import com.mimetra.ad.interstitial.AdType;
import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.activity.config.PromoAppInstallationTracker;
import com.mimetra.activity.config.PromoAppLoader;
import com.mimetra.ads.promo.PromoApp;
import com.mimetra.bitmap.DrawableUtil;
import com.mimetra.util.ActivityUtil;
import com.mimetra.util.AppInstallChecker;
import com.mimetra.util.Logger;
import com.mimetra.util.SettingsCommonUtil;

import java.util.ArrayList;

/**
 * This class will deal with house-ad and award-install stuff
 *
 */
abstract public class SimpleBaseActivity extends Activity {
    /**
     * Static, so every subclass instance shares it: each non-ad-free onStart copies it into
     * prevAdShowable, then overwrites it with the starting activity's shouldDisplayAd().
     */
    static boolean adShowable = false;
    /**
     * Holds adShowable as it was before the latest onStart; placeAd passes it on to AdsKeeper.
     */
    static boolean prevAdShowable = adShowable;
    /**
     * Layout id of the banner container; it is looked up with findViewById, so a layout without it
     * makes handleAd do nothing.
     */
    protected abstract int getAdViewId();
    View adView;


    private void hideBannerAdView() {
        // Caches the view in adView; it stays null when the layout lacks the id, and then only the
        // log runs.
        adView = findViewById(getAdViewId());
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }

        if (Logger.debugEnabled) {
            Logger.debug("SimpleBaseActivity", "hideBannerAdView() mAdView - " + adView);
        }
    }


    /*
     * Whether the activity runs fullscreen without a title bar.
     */
    protected boolean isFullScreen() {
        return true;
    }

    /*
     * We don't allow any ads, or any cross-promo. Default is false.
     */
    protected boolean isAdFree() {
        return false;
    }

    /*
     * Return false to not display the banner ad on the current activity, true to display it.
     */
    protected boolean shouldDisplayAd() {
        return true;
    }

    protected abstract int getHouseAdViewId();

    protected void placeAd() {
        // prevAdShowable is the value from before the latest onStart, which may come from a
        // different activity, not this activity's own shouldDisplayAd().
        AdsKeeper.putAdsHere(this, getAdViewId(), 1, getHouseAdViewId(), prevAdShowable, AppMetaDataHandler.getAppMetaDataFromActivity(this).adBannerEnabled,
                "placeAd(), " + getClass().getSimpleName());
    }

    /*
     * Whether the root view is recycled when the activity is destroyed.
     */
    protected boolean shouldRecycleRootView() {
        return false;
    }

    protected abstract boolean isInterstitialDisabled();

    /**
     * workOnInterstitialAd offers an interstitial only when this and isInterstitialEnabled() are
     * both true.
     */
    protected boolean isInterstitialAllowed() {
        return !isInterstitialDisabled();
    }


    /**
     * White apps return before touchNormalAd as well, so for them InterstitialAdManager is never
     * called from here.
     */
    protected void workOnInterstitialAd() {
        if (AppMetaDataHandler.getAppMetaDataFromActivity(this).whiteAppEnabled) {
           if (Logger.debugEnabled) {
               Logger.debug("SimpleBaseActivity", "workOnInterstitialAd() isWhiteApp - true. Not work on interstitial ad");
           }

            return;
        }

        // touchNormalAd runs whenever the app is not white, even when the checks below then skip
        // showing.
        InterstitialAdManager.touchNormalAd(this);

        if (isInterstitialAllowed() && isInterstitialEnabled()) {
            InterstitialAdManager.showNormalAd(this, AdType.All, true, "SimpleBaseActivity.workOnInterstitialAd");
        }
    }


    /**
     * Does nothing when the layout has no view with getAdViewId(). Otherwise it either places the
     * ad or hides the view.
     */
    protected void handleAd() {

        if (findViewById(getAdViewId()) == null) {
            if (Logger.debugEnabled) {
                Logger.debug("SimpleBaseActivity", "handleAd() -- No View match getAdViewId(), do NOTHING.");
            }
            return;
        }

        // A local that shadows the static adShowable: it is true when either the banner or the
        // house ad is enabled in the app meta-data, and neither static flag changes here.
        boolean adShowable = (AppMetaDataHandler.getAppMetaDataFromActivity(this).adBannerEnabled ||
                AppMetaDataHandler.getAppMetaDataFromActivity(this).houseAdEnabled);

        if (Logger.debugEnabled) {
            Logger.debug("SimpleBaseActivity", "adShowable is " + adShowable + ", displayAd() - " + shouldDisplayAd());
        }

        if (shouldDisplayAd() && adShowable) {
            placeAd();
        } else if (!shouldDisplayAd() || !adShowable) {
            hideBannerAdView();
        }
    }


    protected abstract void onAppInstallResult(boolean firstTime, String showTag, boolean needTrack);


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When AdsLifecycler returns true, the default back handling is skipped. An ad-free
        // activity always takes the default back handling.
        if (isAdFree() || !AdsLifecycler.getInstance().onBackPressed(this)) {
            super.onBackPressed();
        }
    }

    public void onClickHouseBannerAd(View view) {
        if (Logger.debugEnabled) {
            Logger.info("SimpleBaseActivity", "promo the house ad -- " + CrossPromoManager.pendingLink);
        }
        // Opens whatever link CrossPromoManager holds; the static pendingLink is only logged here.
        CrossPromoManager.getInstance().openPromoLink(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before content is added, so subclasses have to call
        // setContentView after this super.onCreate.
        if (isFullScreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (!isAdFree()) {
            BaseActivityHelper.onActivityCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        if (Logger.debugEnabled) {
            Logger.debug("SimpleBaseActivity", "onDestroy(), " + getClass().getSimpleName());
        }
        super.onDestroy();
        if (!isAdFree()) {
            BaseActivityHelper.onActivityDestroy(this);
            // Uses the same condition as onResume and onPause, so the banner is removed only when
            // those methods would have handled it.
            if (shouldDisplayAd() && (AppMetaDataHandler.getAppMetaDataFromActivity(this).adBannerEnabled)) {
                AdsKeeper.removeBannerAd(this, getAdViewId());
            }

            // R.id.root_view may be absent, in which case null is handed to DrawableUtil;
            // shouldRecycleRootView() decides whether the view is recycled.
            final View rootView = findViewById(R.id.root_view);
            if (Logger.debugEnabled) {
                Logger.info("SimpleBaseActivity", "root view is : " + rootView);
            }

            DrawableUtil.releaseViewAndCollect(rootView, shouldRecycleRootView());
        }
    }

    @Override
    protected void onPause() {
        if (Logger.debugEnabled) {
            Logger.debug("SimpleBaseActivity", "onPause()");
        }
        super.onPause();
        // onPause is paired with BaseActivityHelper.onActivityPause, and onResume with
        // onActivityResume.
        if (!isAdFree()) {
            BaseActivityHelper.onActivityPause(this);
            if (shouldDisplayAd() && AppMetaDataHandler.getAppMetaDataFromActivity(this).adBannerEnabled) {
                AdsKeeper.pauseBannerAd(this, getAdViewId());
            }
        }
    }

    @Override
    protected void onResume() {
        if (Logger.debugEnabled) {
            Logger.debug("SimpleBaseActivity", "onResume()");
        }
        super.onResume();
        if (!isAdFree()) {
            BaseActivityHelper.onActivityResume(this);
            if (shouldDisplayAd() && AppMetaDataHandler.getAppMetaDataFromActivity(this).adBannerEnabled) {
                // The view is added to its container first and then resumed; onPause pauses the
                // same view id.
                AdsKeeper.addViewToContainer(this, getAdViewId(), getHouseAdViewId(), "onResume(), " + getClass().getSimpleName());
                AdsKeeper.resumeBannerAd(this, getAdViewId());
            }

            // Sets the popup ad-or-promo setting to false each time a non-ad-free activity
            // resumes.
            SettingsCommonUtil.setPopupAdOrPromo(this, false);
        }
    }

    @Override
    protected void onStart() {
        Logger.debug("SimpleBaseActivity", "onStart()");
        super.onStart();
        if (!isAdFree()) {
            // onStart is paired with BaseActivityHelper.onActivityStart, and onStop with
            // onActivityStop.
            BaseActivityHelper.onActivityStart(this);
            // Example: activity A with shouldDisplayAd() true starts, then B with false starts;
            // after B's onStart prevAdShowable is true and adShowable false, so a placeAd in B
            // passes true.
            prevAdShowable = adShowable;
            adShowable = shouldDisplayAd();

            // Award checks run first, so any onAppInstallResult callbacks happen before
            // workOnInterstitialAd is reached.
            checkAwardHintForDownloadApp();

            workOnInterstitialAd();
        }
    }


    protected abstract boolean isInterstitialEnabled();


    /**
     * Turns pending award keys into onAppInstallResult calls for packages that are now installed.
     * Each key has the form packageName___showTag. A key without the separator makes pair[1]
     * throw, and the catch below then ends the loop for the remaining keys.
     * markAwardedFirstInstall moves the key to awarded, so the same install is reported once.
     * needTrack is true only when the promo app is known and high priority. Packages not yet
     * installed stay pending for a later onStart.
     */
    private void checkAwardHintForDownloadApp() {
        if (!AppMetaDataHandler.getAppMetaDataFromActivity(this).awdInstEnabled) {
            if (Logger.debugEnabled) {
                Logger.debug("SimpleBaseActivity", "checkAwardHintForDownloadApp() -- Award install app is disabled, so it does not check the app to be awarded.");
            }
            return;
        }

        try {
            // the activity goes back here. we need to check if any app should be awarded
            ArrayList<String> awardPackages = PromoAppInstallationTracker.getAwardPendingPackages(this);
            if (awardPackages == null || awardPackages.size() <= 0) {
                return;
            }

            for (String key : awardPackages) {
                String[] pair = key.split("___");
                String packageName = pair[0];
                String showTag = pair[1];

                if (AppInstallChecker.isAppInstalled(this, packageName)) {
                    boolean firstTimeInstall = PromoAppInstallationTracker.markAwardedFirstInstall(this, packageName, showTag);

                    PromoApp app = PromoAppLoader.getPromoAppByPackage((BaseApplication) getApplication(), packageName);
                    boolean needTrack = false;
                    if (app != null) {
                        needTrack = app.isHighPriority();
                    }

                    if (firstTimeInstall) {
                        ActivityUtil.logEvent(ActivityUtil.AnalyticsEvent.HsAdInstalled1st, packageName);
                        onAppInstallResult(true, showTag, needTrack);
                    } else {
                        ActivityUtil.logEvent(ActivityUtil.AnalyticsEvent.HsAdInstalledManyTime, packageName);
                        onAppInstallResult(false, showTag, needTrack);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("SimpleBaseActivity", e.toString());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isAdFree()) {
            BaseActivityHelper.onActivityStop(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!isAdFree()) {
            BaseActivityHelper.setActivityFlag(this, hasFocus);
            super.onWindowFocusChanged(hasFocus);
        }
    }
}
