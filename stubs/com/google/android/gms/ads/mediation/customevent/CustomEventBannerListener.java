// Stand-in for Google Mobile Ads (old API): results of a custom-event banner; onAdClicked() and onAdOpened() report a click.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
    void onAdLoaded(View view);

    void onAdFailedToLoad(int errorCode);

    void onAdClicked();

    void onAdOpened();
}
