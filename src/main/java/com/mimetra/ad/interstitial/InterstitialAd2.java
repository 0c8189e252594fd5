package com.mimetra.ad.interstitial;

import android.app.Activity;

import com.mimetra.ad.mediation.AdEventListener;

/**
 * The interface that all the interstitial ads implement,
 * so that managers can call all different ads the same way.
 */

public interface InterstitialAd2 {
	// enum for all different ad status
	public enum Status {
		/**
		 * Failed_RequestOvertime is set only by the request time-out task and always lets
		 * canRequest() allow a new request.
		 */
		Init, Loading, Loaded, NoFill, AskedToShow, Showing, Failed_NotShow, Clicked, Closed, Failed, Failed_RequestOvertime
	}
	
	// whether the ad is shown as soon as it is loaded
	public enum AutoShow {
		Yes, No
	}
	
	/**
	 * FailedNoFill leads to status NoFill, and FailedOthers leads to status Failed.
	 */
	public enum FailType {
		FailedNoFill, FailedOthers
	}
	
	public String getAdName();
	
	public void request(Activity activity, AutoShow autoShow);
	
	/**
	 * When delayALittleBit is true, the show is posted to the main handler 50 ms later.
	 */
	public void show(Activity activity, boolean delayALittleBit);
	
	public boolean canRequest();
	
	/**
	 * True while an ad is loaded and ready to show, whether or not it is on screen.
	 */
	public boolean isLoaded();
	
	public boolean isLoading();
	
	public Status getStatus();
	
	public void setListener(AdEventListener listener);
	
	public void setPaused(boolean paused);
}
