/*
 * Relays Facebook banner AdListener callbacks to an AdMob CustomEventBannerListener.
 * FacebookEventBanner creates one forwarder per request, gives it a tag and the AdView it loads,
 * then registers it as that view's listener. A load hands the stored view on, and errors are
 * translated to AdRequest error codes. The tag appears only in the error log line.
 */
package com.mimetra.ad.adapter.impl.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.mimetra.util.Logger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class FacebookBannerForwarder implements AdListener {

    private String tag;
    private CustomEventBannerListener listener;

    private AdView adView;
    
    String TAG = "FacebookEventBannerForwarder";
    
    /**
     * The context is not kept. adView may be the previous request's view or null here;
     * FacebookEventBanner replaces it through setAdView before loadAd is called.
     */
    public FacebookBannerForwarder(Context context, CustomEventBannerListener listener
    		, AdView adView) {
    	
        this.listener = listener;
        
        this.adView = adView;
    }
    
    public void setAdView(AdView av){
    	adView = av;
    }
    public void setTag(String tag){
    	this.tag = tag;
    }

	@Override
	public void onAdClicked(Ad ad) {
   		// Each click is reported to the mediation listener as both a click and an opening.
   		Logger.log(TAG, "onAdClicked().");
		listener.onAdClicked();
        listener.onAdOpened();
	}

	@Override
	public void onAdLoaded(Ad ad) {
	    Logger.log(TAG, "onAdLoaded().");
        // Once an ad is loaded, hand the view to the mediation listener.
        listener.onAdLoaded(adView);
	}

	/**
	 * FacebookEventBanner also calls this directly as onError(null, AdError.NO_FILL) to refuse a
	 * request. That falls through to the final branch, so the listener receives
	 * ERROR_CODE_NO_FILL.
	 */
	@Override
	public void onError(Ad ad, AdError error) {
		String errStr = (error == null) ? "null" : error.getErrorMessage();
   		Logger.log(TAG, "onError(). error [" + errStr + "], message [" + tag + "]");
   		
   		// Maps errors to AdRequest's error codes. A null error and any unmatched error,
   		// including NO_FILL, become ERROR_CODE_NO_FILL, while LOAD_TOO_FREQUENTLY becomes ERROR_CODE_INVALID_REQUEST.
   		int err = 0;
		if (error == null) {
			err = AdRequest.ERROR_CODE_NO_FILL;
		}
		else if (error == AdError.INTERNAL_ERROR || error == AdError.SERVER_ERROR){
			err = AdRequest.ERROR_CODE_INTERNAL_ERROR;
		}
		else if (error == AdError.LOAD_TOO_FREQUENTLY) {
			err = AdRequest.ERROR_CODE_INVALID_REQUEST;
		}
		else if (error == AdError.NETWORK_ERROR){
			err = AdRequest.ERROR_CODE_NETWORK_ERROR;
		}
		else {
			err = AdRequest.ERROR_CODE_NO_FILL;
		}
    	
        listener.onAdFailedToLoad(err);
     }

	@Override
	public void onLoggingImpression(Ad ad) {

	}

}
