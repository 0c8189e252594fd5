/*
 * Receives six ad events, each keyed by a placement string; SurveyAdapter initialize and
 * setListener accept one.
 */
package com.mimetra.ad.adapter.callback;

public interface AdEventListener {

    void onAdStarted(String placement);

    void onAdError(String placement);

    void onAdReady(String placement);

    void onAdCompleted(String placement);

    void onAdSkipped(String placement);

    void onAdFinishedWithError(String placement);

}
