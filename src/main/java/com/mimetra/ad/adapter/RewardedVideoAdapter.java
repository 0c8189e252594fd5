/*
 * Type of getVideoAdapter; AdsLifecycler inits it each window and may forward onFinish.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.interstitial.InterstitialAd2;

public interface RewardedVideoAdapter extends AdAdapter {
    InterstitialAd2 createAd(Activity activity, String placement, String conditions);
}
