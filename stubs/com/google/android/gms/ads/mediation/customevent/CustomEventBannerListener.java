// Stand-in for Google Mobile Ads (old API): results of a custom-event banner; a() and b() report a click.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
    void onAdLoaded(View view);

    void onAdFailedToLoad(int errorCode);

    void a();

    void b();
}
