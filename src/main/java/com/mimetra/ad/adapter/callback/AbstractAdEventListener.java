/*
 * Gives every AdEventListener callback an empty body, so subclasses override only the events they
 * need. It declares no abstract methods, which lets AdsLifecycler use a bare anonymous subclass as
 * a fallback.
 */
package com.mimetra.ad.adapter.callback;

public abstract class AbstractAdEventListener implements AdEventListener {
    @Override
    public void onAdStarted(String value) {

    }

    @Override
    public void onAdError(String value) {

    }

    @Override
    public void onAdReady(String value) {

    }

    @Override
    public void onAdCompleted(String placement) {

    }

    @Override
    public void onAdSkipped(String placement) {

    }

    @Override
    public void onAdFinishedWithError(String placement) {

    }
}
