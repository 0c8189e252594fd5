package com.mimetra.ad.adapter.callback;

/**
 * Every event carries the placement string the ad was requested with.
 */
public interface AdEventListener {

    void onEventStart(String placement);

    void onEventError(String placement);

    void onEventShown(String placement);

    void onEventClicked(String placement);

    void onEventClosed(String placement);

    void onEventCompleted(String placement);

}
