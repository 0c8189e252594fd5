/*
 * Ad adapter whose only addition builds an InterstitialAd2 from placement and conditions.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.interstitial.InterstitialAd2;

public interface NativeAdapter extends AdAdapter {
    InterstitialAd2 createAd(Activity activity, String placement, String conditions);
}
