/*
 * Drives an AdMob interstitial through the BaseInterstitialAd hooks: prepareAd creates the SDK
 * object, requestAd configures it and starts loading, and displayAd shows it. The inner listener
 * converts SDK callbacks into the base class's handle methods and splits load failures into
 * no-fill and everything else. isLoaded and isLoading are synchronized and read the SDK object's
 * own state.
 */
package com.mimetra.ad.adapter.impl.admob;

import android.app.Activity;
import android.os.Bundle;

import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.activity.BaseApplication;
import com.mimetra.ad.interstitial.BaseInterstitialAd;
import com.mimetra.ad.interstitial.InterstitialAd2;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitial extends BaseInterstitialAd {
	/**
	 * Null until prepareAd runs. isLoaded and isLoading report false while it is null, but
	 * requestAd and displayAd dereference it directly, so prepareAd must come first.
	 */
	private InterstitialAd interstitial;
	
	public AdMobInterstitial(Activity activity, String name, String adUnitId) {
		super(activity, name, adUnitId);
	}

	private class AdMobInterstitialListener extends AdListener {
		/**
		 * Turns an SDK error code into a readable name for reporting; any code outside the four
		 * listed yields "NA".
		 */
		private String getErrorName(int errorCode) {
			String msg = "NA";
			if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) 
				msg = "ERROR_CODE_INTERNAL_ERROR";
			else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) 
				msg = "ERROR_CODE_INVALID_REQUEST";
			else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) 
				msg = "ERROR_CODE_NETWORK_ERROR";
			else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) 
				msg = "ERROR_CODE_NO_FILL";
			
			return msg;
		}
		
		@Override
		public void onAdLoaded() {
			handleAdLoaded();
		}

		@Override
		public void onAdFailedToLoad(final int errorCode) {
			// Only no-fill maps to FailedNoFill; for example, a network error goes to FailedOthers
			// with the name "ERROR_CODE_NETWORK_ERROR".
			if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
				handleAdFailedToLoad(InterstitialAd2.FailType.FailedNoFill, getErrorName(errorCode));
			}
			else {
				handleAdFailedToLoad(InterstitialAd2.FailType.FailedOthers, getErrorName(errorCode));
			}
		}

		@Override
		public synchronized void onAdClosed() {
			handleAdClosed();
		}

		@Override
		public synchronized void onAdLeftApplication() {
			handleAdLeftApplication();
		}

		@Override
		public void onAdOpened() {
			handleAdOpened();
		}
	}

	@Override
	protected void requestAd(final Activity activity, final InterstitialAd2.AutoShow autoShow) {
		AdRequest.Builder builder = new AdRequest.Builder();
		// The activity's application must be a BaseApplication, or this cast throws
		// ClassCastException before any request is made.
		boolean designedForFamilies = AppMetaDataHandler.getAppMetaData((BaseApplication)activity.getApplication()).cdrDrtEnabled;
		// Enable establishing child-directed app
		if (designedForFamilies) {
			Bundle extras = new Bundle();
			extras.putBoolean("is_designed_for_families", true);
			// Marks the request as designed for families and child-directed, the same tagging used
			// for banners.
			builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true);
		}
		AdRequest adRequest = builder.build();
		// The ad unit id comes from the inherited field, and it is set again on every request.
		interstitial.setAdUnitId(this.adUnitId);
		// A new listener is attached on each request, replacing the previous one, so callbacks
		// always reach this instance's handle methods.
		interstitial.setAdListener(new AdMobInterstitialListener());
		interstitial.loadAd(adRequest); // load interstitial
	}

	@Override
	protected void prepareAd(Activity activity, String ad) {
		interstitial = new InterstitialAd(activity); // Create the interstitial.
	}

	@Override
	public synchronized boolean isLoaded() {
		if (interstitial == null) return false;
		
		return interstitial.isLoaded();
	}

	@Override
	protected void displayAd(Activity activity) {
		interstitial.show();
	}

	@Override
	public synchronized boolean isLoading() {
		if (interstitial == null) return false;
		
		return interstitial.isLoading();
	}
}
