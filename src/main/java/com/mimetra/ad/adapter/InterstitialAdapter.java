/*
 * Ad adapter that builds InterstitialAd2 objects from placement and conditions, and AdEventHandler
 * banners from a placement.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.event.AdEventHandler;
import com.mimetra.ad.interstitial.InterstitialAd2;

public interface InterstitialAdapter extends AdAdapter {
    InterstitialAd2 createAd(Activity activity, String placement, String conditions);

    AdEventHandler createBanner(Activity activity, String placement);
}
