package com.mimetra.ad.adapter.callback;

/**
 * Results from an AdapterHost, registered with setCallback and removed with removeCallback.
 */
public interface AdCallbackListener {

    void onAdRequestResult(boolean hasAd, int inventory);

    void onAdShowResult(boolean success, int code);

    void onAdLoaded();

    void onAdShown();

    void onAdClosed();

}
