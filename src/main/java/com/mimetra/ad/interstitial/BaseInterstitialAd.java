package com.mimetra.ad.interstitial;

import android.app.Activity;

import com.mimetra.activity.BaseApplication;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.mediation.AdEventListener;
import com.mimetra.util.Logger;
import com.mimetra.util.ThreadUtil;

import java.util.concurrent.TimeUnit;

/*
 * Abstract Class for Interstitial Ad
 * 
 */

public abstract class BaseInterstitialAd implements InterstitialAd2 {
	protected String adUnitId;
    protected Activity activity;
    private BaseApplication application;
    protected Status status;
    protected AutoShow autoShow;
    private AdEventListener listener;
    public String adName;
    private boolean paused;
    private boolean alreadyFailed;
    private long requestTime;	// the flag to avoid running more than one time-out task
    private RequestTimeoutTask timeoutTask;
    
    public BaseInterstitialAd(Activity activity, String adName, String adUnitId) {
    	this.activity = activity;
    	this.application = (BaseApplication)activity.getApplication();
    	this.adName = adName;
    	this.adUnitId = adUnitId;
    	status = Status.Init;
    	alreadyFailed = false;
    }
    
    private synchronized boolean isPaused() {
    	return paused;
    }
    
    /**
     * One task is scheduled per request. It only moves an ad that is still loading to
     * Failed_RequestOvertime, so that canRequest() stops blocking on a request that never
     * answered.
     */
    private class RequestTimeoutTask implements Runnable {
    	long startTime;
    	BaseInterstitialAd owner;
    	public RequestTimeoutTask (BaseInterstitialAd owner, long startTime) {
    		this.startTime = startTime;
    		this.owner = owner;
    	}
    	@Override
    	public void run() {
    		// only the time-out task of the latest request may act
    		if (owner == null || owner.requestTime != startTime) {
    			return;
    		}
    		
    		// An ad that has already loaded or failed keeps its status when its time-out fires. The
    		// check and the write hold the ad's lock, as the load callbacks do.
    		synchronized (owner) {
    			if (owner.isLoading()) {
    				owner.status = Status.Failed_RequestOvertime;
    				Logger.info("BaseInterstitialAd", "Ad "+ getLogPrefix() +owner.adName+" loading TIME OUT" 
    						     +", set its AdStatus to Failed_RequestOvertime");
    			}
    		}
    	}
    }
    
    protected abstract void prepareAd(Activity activity, String adUnitId);
    
    protected abstract void requestAd(Activity activity, AutoShow autoShow);
    
    protected abstract void displayAd(Activity activity);

	/**
	 * The activity is stored so that later callbacks and the show runnable use the activity that
	 * asked to show. Nothing is shown while refreshForegroundState() reports the app in the
	 * background, and the status is then left unchanged.
	 */
	@Override
	public final void show(Activity activity, boolean delayALittleBit) {
		synchronized (this) {
			this.activity = activity;
		
			final Runnable showRunnable = new Runnable() {

				@Override
				public void run() {
					// The show is recorded before displayAd runs, so it is recorded even if the
					// display then fails.
					AdConfig.markInterstitialShown(BaseInterstitialAd.this.activity, "BaseInterstitialAd.show()");
					displayAd(BaseInterstitialAd.this.activity);
				}
				
			};

			synchronized (this) {
				if (application.refreshForegroundState()) {
					Logger.info("BaseInterstitialAd", "show() ===============Show Ad {"+getLogPrefix()+adName+"} ==============" 
							+"autoShow ["+autoShow+"], delayALittleBit - " +delayALittleBit);
					status = Status.AskedToShow;
					if (delayALittleBit) {
						ThreadUtil.mainHandler.postDelayed(showRunnable, 50);
					} else {
						ThreadUtil.runOnMainThread(BaseInterstitialAd.this.activity, showRunnable);
					}
				} else {
					Logger.info("BaseInterstitialAd", "show() isInForeground - false, Will NOT show ad");
				}
			}
		}
	}
	
	/**
	 * Only the first failure after each request call changes the status and notifies the
	 * listener; later failure callbacks are only logged. The alreadyFailed flag is cleared by
	 * request.
	 */
	protected final synchronized void handleAdFailedToLoad(FailType type, String errorMessage) {
		if(alreadyFailed) {
			Logger.info("BaseInterstitialAd","onAdFailedToLoad(), ----- {"+getLogPrefix()+adName+"} ----- " 
						 +"AdFailType ["+type+"], errorMessage ["+errorMessage+"], ALREADY failed BEFORE, Status ["+status+"], do NOTHING");
		} else {
			Logger.error("BaseInterstitialAd","onAdFailedToLoad(), ----- {"+getLogPrefix()+adName+"} ----- " 
						 +"AdFailType ["+type+"], errorMessage ["+errorMessage+"], FIRST fail. mAlreadyFailed ["+alreadyFailed+"]");
			alreadyFailed = true;
			
			if (type == FailType.FailedOthers) {
				status = Status.Failed;
				if(listener != null) listener.onAdLoadFailed(this, errorMessage);
			} else {
				status = Status.NoFill;
				if(listener != null) listener.onAdFailedNoFill(this, errorMessage);
			}
			
			// cancel time-out task
			if (timeoutTask != null) {
				InterstitialAdManager.getExecutor().remove(timeoutTask);
			}
		}
	}
	
	@Override
	public void setListener(AdEventListener listener) {
		this.listener = listener;
	}
	
	@Override
	public synchronized void setPaused(boolean paused){
		this.paused = paused;
	}
	
	/**
	 * The order is prepareAd first, then the state reset, so a fresh request starts with
	 * alreadyFailed and paused cleared. Activity.runOnUiThread runs requestAd immediately when the
	 * caller is already on the UI thread, and queues it otherwise.
	 */
	@Override
	public final synchronized void request(Activity activity, AutoShow autoShow) {
		this.activity = activity;
		prepareAd(activity, adUnitId);
		status = Status.Init;
		this.autoShow = autoShow;
		this.paused = false;
		this.alreadyFailed = false;
		if (Logger.debugEnabled) Logger.info("BaseInterstitialAd", 
				"##################### request() {"+getLogPrefix()+adName+"} ##################### AdUnitId ["+
				adUnitId+"], AutoShow ["+this.autoShow+"]");
		
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				requestAd(activity, BaseInterstitialAd.this.autoShow);
			}});
		
		if (listener != null) {
			listener.onAdRequested(this);
		}
		status = Status.Loading;
		
		// The new stamp turns the time-out tasks of all earlier requests into no-ops. Two requests
		// in the same millisecond would share a stamp.
		requestTime = System.currentTimeMillis();
		timeoutTask = new RequestTimeoutTask(this, requestTime);
		// The delay is in seconds (65 unless a subclass overrides getRequestTimeout) and runs on
		// the shared executor of InterstitialAdManager.
		InterstitialAdManager.getExecutor().schedule(timeoutTask, getRequestTimeout(), TimeUnit.SECONDS);
	}
	
	/**
	 * A request is never allowed while an ad is loaded. Apart from the time-out case, Loading,
	 * Loaded and AskedToShow block a new request, and every other status allows one if isLoading()
	 * is false.
	 */
	@Override
	public synchronized boolean canRequest() {
		boolean ret = false;
		if (!this.isLoaded()) {
			if (status == Status.Failed_RequestOvertime) {
				ret = true;
			} else if (!this.isLoading() && status != Status.Loading &&
					(status == Status.Clicked || status == Status.Closed || status == Status.Failed
					|| status == Status.Failed_NotShow || status == Status.Failed_RequestOvertime || status == Status.Init || status == Status.NoFill
					|| status == Status.Showing)) {
				ret = true;
			}
		}
		
		return ret;
	}
	
	@Override
	public synchronized Status getStatus() {
		return this.status;
	}
	
	@Override
	public String getAdName() {
		return adName;
	}
	
	/**
	 * Prefixes log lines with the listener's task name, or with nothing when no listener is set.
	 */
	private String getLogPrefix() {
		return listener != null? listener.getAdTask().tag+"_" : "";
	}
	
	/**
	 * The time-out in seconds for one request.
	 */
	protected long getRequestTimeout() {
		return 65;
	}

	/**
	 * show synchronizes on this object as well. Java monitors are reentrant, so the auto-show
	 * call below does not deadlock.
	 */
	protected final synchronized void handleAdLoaded() {
		Logger.info("BaseInterstitialAd", "onAdLoaded() -----------------{"+getLogPrefix()+adName+"} ----------------- " +
 				 "autoShow - " +autoShow);
		status = Status.Loaded;
		AdConfig.setLastLoadedInterstitialTime(activity);
		if(listener != null) listener.onAdLoaded(this);
		
		// cancel time-out task
		if (timeoutTask != null) {
			InterstitialAdManager.getExecutor().remove(timeoutTask);
		}
		
		if (autoShow == AutoShow.No) {
			// we don't show ad now, so do nothing here
		} else if (autoShow == AutoShow.Yes) {
			// setPaused(true) suppresses only the auto show; request clears paused again.
			if (!isPaused()) {
				show(this.activity, false);
			}
		}
	}

	/**
	 * Records Monetization as the last shown type, which decideAdType reads to alternate with
	 * house ads.
	 */
	protected final void handleAdOpened() {
		Logger.info("BaseInterstitialAd", "onAdOpened(), ----------------- {"+getLogPrefix()+adName+"} ----------------- "+ 
						" showed count [" +AdConfig.getInterstitialShowCount(activity) +"]");
		status = Status.Showing;
		AdConfig.markInterstitialShown(activity, "AdListenerImpl.onAdOpened()");
		AdConfig.setLastShowInterstitialType(activity, AdType.Monetization.toString());
		AdConfig.incrementInterstitialShowCount(activity);
		if (listener != null) listener.onAdShown(this);
	}

	/**
	 * Status Clicked lets canRequest() allow the next request.
	 */
	protected final void handleAdLeftApplication() {
		Logger.info("BaseInterstitialAd", "onAdLeftApplication(), ----------------- {"+getLogPrefix()+adName+"} ----------------- ");
		status = Status.Clicked;
		AdConfig.markInterstitialShown(activity, "AdListenerImpl.onAdLeftApplication()");
		if (listener != null) listener.onAdLeftApplication(this);
	}

	/**
	 * Status Closed lets canRequest() allow the next request.
	 */
	protected final void handleAdClosed() {
		Logger.info("BaseInterstitialAd", "onAdClosed(), ----------------- {"+getLogPrefix()+adName+"} ----------------- ");
		status = Status.Closed;
		AdConfig.markInterstitialShown(activity, "AdListenerImpl.onAdClosed()");
		if (listener != null) listener.onAdClosed(this);
	}
}
