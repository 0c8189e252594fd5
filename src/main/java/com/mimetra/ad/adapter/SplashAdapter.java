package com.mimetra.ad.adapter;

/**
 * The adapter behind the rewardedAdEnabled flag; it can consume back presses.
 */
public interface SplashAdapter extends AdAdapter {
}
