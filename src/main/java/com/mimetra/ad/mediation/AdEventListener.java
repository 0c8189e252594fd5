package com.mimetra.ad.mediation;

import com.mimetra.ad.interstitial.InterstitialAd2;

/**
 * Receives load, show, click, close and reward events for an InterstitialAd2.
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
