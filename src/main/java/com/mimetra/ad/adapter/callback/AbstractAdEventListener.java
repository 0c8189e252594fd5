package com.mimetra.ad.adapter.callback;

/**
 * Every event is a no-op, so an empty anonymous subclass works as a do-nothing listener.
 * AdsLifecycler uses it that way when no listener is available.
 */
public abstract class AbstractAdEventListener implements AdEventListener {
    @Override
    public void onEventStart(String value) {

    }

    @Override
    public void onEventError(String value) {

    }

    @Override
    public void onEventShown(String value) {

    }

    @Override
    public void onEventClicked(String placement) {

    }

    @Override
    public void onEventClosed(String placement) {

    }

    @Override
    public void onEventCompleted(String placement) {

    }
}
