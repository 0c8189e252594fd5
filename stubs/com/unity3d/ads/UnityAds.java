// Stand-in for Unity Ads: a rewarded video that becomes ready on the main looper after initialize and finishes COMPLETED when shown; a test sets fill=false for no video.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    public enum UnityAdsError {SHOW_ERROR}

    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public static boolean fill = true;
    private static final String PLACEMENT = "rewardedVideo";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;
    private static boolean initialized;
    private static boolean ready;

    /**
     * Ignores the game id, and readiness comes only from fill.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.listener = listener;
        initialized = true;
        load();
    }

    private static void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = fill;
                if (ready && listener != null) listener.onUnityAdsReady(PLACEMENT);
            }
        });
    }

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        final IUnityAdsListener target = listener;
        if (!ready) {
            if (target != null) target.onUnityAdsError(UnityAdsError.SHOW_ERROR, "no video is ready");
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) target.onUnityAdsStart(PLACEMENT);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Always COMPLETED without playing any video, so SKIPPED and ERROR never reach
                // onUnityAdsFinish, and then a new video is readied.
                if (target != null) target.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
                load();
            }
        });
    }
}
