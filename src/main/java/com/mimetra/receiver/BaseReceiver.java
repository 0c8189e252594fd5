/*
 * Only BOOT_COMPLETED is dispatched, to onBootCompleted; every other action is ignored. The hook
 * does nothing unless a subclass overrides it.
 */
package com.mimetra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands system broadcasts to overridable hooks.
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            onBootCompleted(context);
        }
    }

    public void onBootCompleted(Context context) {
    }
}
