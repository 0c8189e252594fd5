/*
 * The host calls resume, pause and destroy from its own matching lifecycle callbacks.
 */
package com.mimetra.ad.event;

import android.view.View;

/**
 * A banner ad: its view and the calls that follow the hosting activity's lifecycle.
 */
public interface AdEventHandler {
    View getView();

    void resume();

    void pause();

    void destroy();
}
