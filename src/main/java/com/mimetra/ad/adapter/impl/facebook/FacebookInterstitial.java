/*
 * Loads and shows a Facebook interstitial within the BaseInterstitialAd flow. requestAd creates
 * the SDK object through prepareAd on first use, attaches a fresh InterstitialListener and starts
 * a load. The listener forwards load, failure, display, dismissal and click events to the base
 * class. prepareAd also sets the SDK's global child-directed flag from app metadata each time it
 * creates the object.
 */
package com.mimetra.ad.adapter.impl.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mimetra.activity.AppMetaDataBase;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.ad.interstitial.BaseInterstitialAd;

/**
 * Adapts Facebook InterstitialAd to the BaseInterstitialAd lifecycle. Listener callbacks feed the
 * base class's handle* hooks.
 */
class FacebookInterstitial extends BaseInterstitialAd {

	private InterstitialAd interstitialAd;

	@Override
	protected void displayAd(Activity ctx) {
		// Requires that requestAd or prepareAd has already created interstitialAd.
		interstitialAd.show();
	}

	@Override
	protected void requestAd(Activity ctx, AutoShow autoshow) {
		if (interstitialAd == null){
			// Passing a null placement id makes prepareAd use the base class's adUnitId.
			prepareAd(ctx, null);
		}
		// A new listener is set on every request and replaces the previous one on the same
		// InterstitialAd.
		interstitialAd.setAdListener(new InterstitialListener());
		interstitialAd.loadAd();
	}

	public FacebookInterstitial(Activity act, String id, String unitId) {
		super(act, id, unitId);
	}

	@Override
	public synchronized boolean isLoaded() {
		// Returns false until the SDK object exists and reports a loaded ad.
		return (interstitialAd != null && interstitialAd.isAdLoaded());
	}

	@Override
	protected void prepareAd(Activity ctx, String placementId) {
		AppMetaDataBase appInfo = AppMetaDataHandler.getAppMetaDataFromActivity(ctx);
		if (null != appInfo && appInfo.cdrDrtOaEnabled){
			AdSettings.setIsChildDirected(true);
		}
		else{
			AdSettings.setIsChildDirected(false);
		}
		// An explicit placementId takes precedence; adUnitId is used only when none is given.
		if (null == placementId && null != adUnitId){
			placementId = adUnitId;
		}
		interstitialAd = new InterstitialAd(ctx, placementId);
	}

	@Override
	public synchronized boolean isLoading() {
		// Reads the base class's status under this object's lock, which the synchronized method
		// already holds.
		synchronized(FacebookInterstitial.this) {
			return Status.Loading == status;
		}
	}

	private class InterstitialListener implements InterstitialAdListener {
		
		public InterstitialListener(){
		}

		@Override
		public synchronized void onAdClicked(Ad ad) {	
			// A click is reported to the base class as the user leaving the application.
			FacebookInterstitial.this.handleAdLeftApplication();
		}


		@Override
        public synchronized void onAdLoaded(Ad ad) {
			FacebookInterstitial.this.handleAdLoaded();
		}

		@Override
		public void onError(Ad ad, com.facebook.ads.AdError error) {
			// A null error triggers no base-class callback. NO_FILL maps to FailedNoFill and every
			// other error to FailedOthers, each with the SDK message.
			if (error != null){
				if (error == AdError.NO_FILL){
					FacebookInterstitial.this.handleAdFailedToLoad(FailType.FailedNoFill, error.getErrorMessage());
				}
				else{
					FacebookInterstitial.this.handleAdFailedToLoad(FailType.FailedOthers, error.getErrorMessage());
				}
			}
		}

		@Override
		public synchronized void onInterstitialDismissed(Ad ad) {
			FacebookInterstitial.this.handleAdClosed();
		}

		@Override
		public synchronized void onInterstitialDisplayed(Ad ad) {
			FacebookInterstitial.this.handleAdOpened();
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			
		}

	}

}
