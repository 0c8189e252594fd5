package com.mimetra.ad.mediation;

import com.mimetra.ad.interstitial.InterstitialAd2;

/**
 * Receives the events of an InterstitialAd2 as BaseInterstitialAd sends them, under these names:
 * onAdRewarded for each request, onAdShowFailed for a no fill, onAdClicked for a close and
 * onAdClosed3 for a click that leaves the app. MediationTask's listener handles them so.
 */
public interface AdEventListener {
    void onAdLoaded3(InterstitialAd2 ad);

    void onAdLoadFailed(InterstitialAd2 ad, String desc);

    void onAdShown(InterstitialAd2 ad);

    void onAdShowFailed(InterstitialAd2 ad, String desc);

    void onAdClicked(InterstitialAd2 ad);

    void onAdClosed3(InterstitialAd2 ad);

    void onAdRewarded(InterstitialAd2 ad);

    MediationTask getAdTask();
}
