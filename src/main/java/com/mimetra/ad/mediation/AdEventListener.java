package com.mimetra.ad.mediation;

import com.mimetra.ad.interstitial.InterstitialAd2;

/**
 * Receives the events of an InterstitialAd2 as BaseInterstitialAd sends them: onAdRequested on
 * each request, onAdFailedNoFill on a no fill, onAdLoadFailed on any other load failure, onAdShown
 * when opened, onAdClosed on a close and onAdLeftApplication on a click that leaves the app.
 */
public interface AdEventListener {
    void onAdLoaded(InterstitialAd2 ad);

    void onAdLoadFailed(InterstitialAd2 ad, String desc);

    void onAdShown(InterstitialAd2 ad);

    void onAdFailedNoFill(InterstitialAd2 ad, String desc);

    void onAdClosed(InterstitialAd2 ad);

    void onAdLeftApplication(InterstitialAd2 ad);

    void onAdRequested(InterstitialAd2 ad);

    MediationTask getAdTask();
}
