/*
 * Translates Unity Ads SDK callbacks into calls on the app's AdEventListener. Each callback logs
 * when logging is enabled and then, if a listener was given, forwards the event. Errors pass on
 * only the message, ready and start pass the zone id, and finish is split by FinishState into
 * completed, finished-with-error or skipped. UnityAdapter creates an instance for each initialize
 * or setListener call.
 */
package com.mimetra.ad.adapter.impl.unity;

import com.mimetra.ad.adapter.callback.AdEventListener;
import com.mimetra.util.Logger;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityListener implements IUnityAdsListener {
    private AdEventListener listener;

    /**
     * A null listener is accepted; every callback then only logs.
     */
    protected UnityListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String messageStr) {
    	
        if (Logger.enabled){
            Logger.log("UnityAdsCustomListenerDelegator",
                    "onUnityAdsFinish() " + "unityads"
                            + ", error - " + (error != null ? error.toString() : "NULL")
                            + ", messageStr - " + (messageStr != null ? messageStr : "NULL"));
        }
        if (this.listener != null) {
        	// Only the message string is forwarded. The UnityAdsError value appears only in the
        	// log.
        	this.listener.onAdError(messageStr);
        }
    }

    @Override
    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
    	
        if (Logger.enabled){
            Logger.log("UnityAdsCustomListenerDelegator",
                    "onUnityAdsFinish() " + "unityads"
                            + ", zoneId - " + zoneId
                            + ", FinishState - " + (result != null ? result.toString() : "NULL"));
        }
        if (this.listener != null) {
        	//Video Ad serving finish
            if (result == UnityAds.FinishState.COMPLETED) {
            	this.listener.onAdCompleted(zoneId);
            }
            else if (result == UnityAds.FinishState.ERROR) {
            	this.listener.onAdFinishedWithError(zoneId);
            }
            else if (result == UnityAds.FinishState.SKIPPED) {
            	this.listener.onAdSkipped(zoneId);
            }
        }
    }

    @Override
    public void onUnityAdsReady(String zoneId) {
    	
       if (Logger.enabled){
            Logger.log("UnityAdsCustomListenerDelegator",
                    "onUnityAdsReady() " + "unityads"
                            + ", zoneId - " + zoneId);
        }
        if (this.listener != null) {
        	// The zone id is passed through unchanged so the listener can tell which placement is
        	// ready.
        	this.listener.onAdReady(zoneId);
        }
    }

    @Override
    public void onUnityAdsStart(String zoneId) {
    	
        if (Logger.enabled){
            Logger.log("UnityAdsCustomListenerDelegator",
                    "onUnityAdsStart() " + "unityads"
                            + ", zoneId - " + zoneId);
        }
        if (this.listener != null) {
        	this.listener.onAdStarted(zoneId);
        }
    }
}
