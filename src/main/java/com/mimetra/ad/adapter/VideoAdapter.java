package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.interstitial.InterstitialAd2;

/**
 * Type returned by getOguryAdapter. AdsLifecycler inits it only once per process.
 */
public interface VideoAdapter extends AdAdapter {
    boolean isReady();
    InterstitialAd2 createAd(Activity activity, String placement, String conditions);

}
