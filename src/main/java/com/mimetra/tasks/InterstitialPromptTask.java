/*
 * start shows a normal interstitial of any AdType on the activity given to the constructor and
 * tags the call with InterstitialPromptTask plus from.
 */
package com.mimetra.tasks;

import android.app.Activity;

import com.mimetra.ad.interstitial.AdType;
import com.mimetra.ad.interstitial.InterstitialAdManager;

/**
 * Shows an interstitial as the daemon task.
 */
public class InterstitialPromptTask {
    private final Activity activity;

    public InterstitialPromptTask(Activity activity) {
        this.activity = activity;
    }

    public void start(Activity host, String from) {
        InterstitialAdManager.showNormalAd(activity, AdType.All, true, "InterstitialPromptTask." + from);
    }
}
