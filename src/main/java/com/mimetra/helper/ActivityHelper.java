/*
 * Implementations get the activity-result triple unchanged and are started and stopped by their
 * owner.
 */
package com.mimetra.helper;

import android.content.Intent;

/**
 * An optional per-activity helper that receives the activity's results, start and stop.
 */
public interface ActivityHelper {
    void handleResult(int requestCode, int resultCode, Intent data);

    void start();

    void stop();
}
