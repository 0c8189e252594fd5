/*
 * Type returned by getBannerAdapter; AdsLifecycler initializes it with a game id and listener only
 * while isReady reports false.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.adapter.callback.AdEventListener;

public interface SurveyAdapter extends VideoAdWorkerHolder {
    void initialize(Activity activity, String placement, AdEventListener listener);

    void setListener(AdEventListener listener);

    boolean isReady();

    boolean isInitialized();

    void show(Activity activity);
}
