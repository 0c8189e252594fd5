/*
 * Adapts AdMob to the InterstitialAdapter contract through one lazily created instance, which
 * hands out AdMobInterstitial objects for interstitials and AdMobBanner wrappers around an AdView
 * for banners. Every lifecycle callback here does nothing and onBackPressed always returns false.
 * A banner starts loading as soon as it is created, and is tagged as child-directed when the
 * activity's app metadata enables it.
 */
package com.mimetra.ad.adapter.impl.admob;

import android.app.Activity;
import android.os.Bundle;

import com.mimetra.ad.adapter.InterstitialAdapter;
import com.mimetra.ad.event.AdEventHandler;
import com.mimetra.ad.interstitial.InterstitialAd2;
import com.mimetra.activity.AppMetaDataBase;
import com.mimetra.activity.AppMetaDataHandler;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobAdapterImpl implements InterstitialAdapter {
	/**
	 * Private so that instances come only from getInstance.
	 */
	private AdMobAdapterImpl() {}

	@Override
	public void onCreate(Activity act) {
	}

	@Override
	public void onDestroy(Activity act) {
	}

	@Override
	public void onRestart(Activity act) {
	}

	@Override
	public void onPause(Activity act) {
		
	}

	@Override
	public void onStart(Activity act) {
	}

	@Override
	public void onResume(Activity act) {
	}

	@Override
	public void onStop(Activity act) {
		
	}

	@Override
	public boolean onBackPressed(Activity act) {
		return false;
	}

	@Override
	public InterstitialAd2 createAd(Activity activity, String adId, String adUnitId) {
		return new AdMobInterstitial(activity, adId, adUnitId);
	}
	
	@Override
	public AdEventHandler createBanner(Activity activity, String adUnitId) {
		// The public overload fixes the size at SMART_BANNER, while the private one accepts any
		// AdSize.
		return createBanner(activity, adUnitId, AdSize.SMART_BANNER);
	}
	
	private AdEventHandler createBanner(Activity activity, String adUnitId, AdSize size) {
		AdView banner = new AdView(activity);
		AdRequest.Builder builder = new AdRequest.Builder();
		
	    banner.setAdUnitId(adUnitId);
	    banner.setAdSize(size);
	    
	    AppMetaDataBase amd = AppMetaDataHandler.getAppMetaDataFromActivity(activity);
	    // When cdrDrtEnabled is set, the request carries the families extra for the AdMob adapter
	    // and the child-directed tag; otherwise it is built plain.
	    if (amd.cdrDrtEnabled) {
	    	Bundle extras = new Bundle();
	    	extras.putBoolean("is_designed_for_families", true);
	     	builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true);
		}
	    
	    AdRequest adRequest = builder.build();
	    // Loading begins before the wrapper is returned, so the caller receives a banner that is
	    // already requesting an ad.
	    banner.loadAd(adRequest);
	    
	    return new AdMobBanner(banner);
	}
	
	private static AdMobAdapterImpl instance;
	 /**
	  * Synchronized so that concurrent first calls cannot each create a separate instance.
	  */
	 public static synchronized AdMobAdapterImpl getInstance () {
		 if(instance == null) instance = new AdMobAdapterImpl();
		 return instance;
	 }
}
