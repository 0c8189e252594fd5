/*
 * Contract for an ad network adapter that follows the host activity's lifecycle. Only the six core
 * hooks are required. Init, restart, finish, back handling and the availability checks fall back
 * to defaults that do nothing or report no capability.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

/**
 * Lifecycle hooks AdsLifecycler forwards to an ad network adapter. Hooks no adapter needs have
 * no-op defaults.
 */
public interface AdAdapter {
    default void init(Activity act) {}

    void onCreate(Activity act);

    void onStart(Activity act);

    void onResume(Activity act);

    void onPause(Activity act);

    void onStop(Activity act);

    void onDestroy(Activity act);

    default void onRestart(Activity act) {}

    default void onFinish(Activity act) {}

    default boolean onBackPressed(Activity act) {
        return false;
    }

    default boolean isSupported() {
        return true;
    }

    /**
     * Unless overridden, an adapter counts as available exactly when it is supported, and both are
     * true by default.
     */
    default boolean isAvailable() {
        return isSupported();
    }

    default boolean canShow(Activity act) {
        return false;
    }
}
