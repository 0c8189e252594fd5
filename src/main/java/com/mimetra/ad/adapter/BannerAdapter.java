/*
 * Adds to AdAdapter a fixed banner size and a factory building InterstitialAd2 objects from
 * placement and conditions.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.interstitial.InterstitialAd2;

public interface BannerAdapter extends AdAdapter {
    BannerSize getSize();

    InterstitialAd2 createAd(Activity activity, String placement, String conditions);


    enum BannerSize {
        V1_10_10,
        V1_12_8,
        V1_13_10,
        V1_14_14
    }
}
