/*
 * Serves AdMob custom-event banner requests with Facebook Audience Network AdViews.
 * requestBannerAd checks the API level and sets the SDK's global child-directed flag from app
 * metadata. It then resolves the placement id, maps the AdMob size to a Facebook size and enforces
 * a request interval per tag before it creates and loads a new AdView. Results, and the no-fill
 * errors it reports itself when it refuses a request, reach AdMob through a
 * FacebookBannerForwarder. The AdView is kept between requests so that the next request or
 * onDestroy can destroy it.
 */
package com.mimetra.ad.adapter.impl.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.AdConfigUtil;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.util.AppInstallChecker;
import com.mimetra.util.Logger;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class FacebookEventBanner implements
                                 CustomEventBanner {
	/**
	 * Shared by all instances. Each instance takes the current value the first time it calls
	 * getTag, so tags are numbered 1, 2, 3 in that order.
	 */
	private static int bannerCount = 1;
    private AdView adView;
    private Context context;
    private String tag;	
    
    /**
     * Scales by display density and truncates, e.g. 50 dp at density 1.5 gives 75.0, which becomes
     * 75 px.
     */
    private int dpToPx(Context context, int dp) {
        return (int)TypedValue.applyDimension(
        		TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    
    /**
     * Maps the AdMob ad size to a Facebook AdSize whose pixel size matches it.
     * Returns null if no Facebook ad size matches.
     */
    private AdSize selectAdSize(com.google.android.gms.ads.AdSize adSize) {
    	
    	// These four values are read only for the log line below.
    	int width = adSize.getWidth();
    	int height = adSize.getHeight();
    	int widthPx = adSize.getWidthInPixels(context);
    	int heightPx = adSize.getHeightInPixels(context);
    			
        AdSize facebookAdSize = null;

        // BANNER_320_50, supported
        if (adSize.getWidthInPixels(context) == dpToPx(context, AdSize.BANNER_320_50.getWidth()) 
        		&& adSize.getHeightInPixels(context) == dpToPx(context, AdSize.BANNER_320_50.getHeight())) {
        	facebookAdSize = AdSize.BANNER_320_50;
        }
       
        // HEIGHT_50, supported
        if (adSize.isFullWidth() && adSize.getHeightInPixels(context) == dpToPx(context, AdSize.BANNER_HEIGHT_50.getHeight())) {
            facebookAdSize = AdSize.BANNER_HEIGHT_50;
        }

        // HEIGHT_90, supported
        if (adSize.isFullWidth() && adSize.getHeightInPixels(context) == dpToPx(context, AdSize.BANNER_HEIGHT_90.getHeight())) {
            facebookAdSize = AdSize.BANNER_HEIGHT_90;
        }

        // RECTANGLE_HEIGHT_250, supported
        if (adSize.isFullWidth() && adSize.getHeightInPixels(context) == dpToPx(context, AdSize.RECTANGLE_HEIGHT_250.getHeight())) {
            facebookAdSize = AdSize.RECTANGLE_HEIGHT_250;
        } 
        else{
        	// This logs whenever the size is not the 250 rectangle, including when an earlier
        	// branch matched, so the logged facebookAdSize can be non-null.
        	Logger.log(
        		"FacebookEventBanner",
        		"facebookAdSize [" + facebookAdSize  +
        		"], AdSize width [" + width +
        		"], height [" + height  +
                "], widthPx [" + widthPx + 
                "], heightPx [" + heightPx + 
                "], ");
        }

       return facebookAdSize;
        
    }
    
    private void applyChildDirected(MediationAdRequest mediationAdapterOptions) {
    	if (mediationAdapterOptions != null && mediationAdapterOptions.taggedForChildDirectedTreatment() == 1){
			// Child-directed is set only when taggedForChildDirectedTreatment() returns 1. A null request, or one that leaves
			// it unset, keeps the global setting from the app metadata.
			AdSettings.setIsChildDirected(true);
    	}
    }
    
    /**
     * The tag is assigned once per instance and then kept. It is passed as the key to both
     * AdConfig request-interval calls, so each banner instance is throttled on its own.
     */
    private String getTag(){
        if (tag == null){
        	tag = "Facebook Banner Tag " + bannerCount;
        	bannerCount++;
        }
        return tag;
    }
        
     @Override
    public void requestBannerAd(Context context,
                                 CustomEventBannerListener customEventBannerListener,
                                 String serverParameter, com.google.android.gms.ads.AdSize adSize,
                                 MediationAdRequest mediationAdRequest,
                                 Bundle customEventExtras) {
        // When either is missing, the method returns without any listener callback.
        if (context == null || adSize == null){
        	return;
        }

        // adView here is the previous request's view or null. The forwarder is pointed at the new
        // view once that view is created.
        FacebookBannerForwarder forwarder = new FacebookBannerForwarder(context, customEventBannerListener, adView);
        forwarder.setTag(null);
        
        // Facebook Audience Network SDK seems only work for Android API level equal or bigger than 11
        if (!FacebookAdapter.getInstance(context).isSupported()){
        	forwarder.setTag("Android API Level is less than 11, set this admob adapter to no fill to goto next mediation network");
        	// NO_FILL maps to ERROR_CODE_NO_FILL, so mediation moves on to the next network.
        	forwarder.onError(null, AdError.NO_FILL);
        	return;
        } 		                                 
                                 		                                 
		Activity activity = AppInstallChecker.getActivity(context);
		// Sets the global child-directed flag from app metadata. applyChildDirected turns it on
		// later when the mediation request asks for child-directed treatment.
		if (activity != null && AppMetaDataHandler.getAppMetaDataFromActivity(activity).cdrDrtOaEnabled){
			AdSettings.setIsChildDirected(true);
		}
		else{
			AdSettings.setIsChildDirected(false);
		}
       
        this.context = context;
        // When no id comes back from the server parameter, the banner id configured in AdConfig is
        // used.
        String ad_id = AdConfigUtil.parseSuffix(serverParameter);
        if (ad_id == null){
        	ad_id = AdConfig.getFacebookBannerId(context);
        }
        Logger.log(
        		"FacebookEventBanner", 
        		"requestBannerAd(). Facebook AD, ad_id [" + ad_id + 
        		"], serverParameter [" + serverParameter + "]");
        // An unmatched size falls back to BANNER_HEIGHT_50 instead of failing the request.
        AdSize size = selectAdSize(adSize);
        if (size == null) {
            String errorMessage = "The input ad size " + adSize.toString()
                    + " is not supported at this moment. Set facebookAdSize to BANNER_HEIGHT_50";
            size = AdSize.BANNER_HEIGHT_50;
            Logger.error("FacebookEventBanner", errorMessage);
        }

       // A refused request comes after size selection but before any view is touched. It keeps the
       // previous AdView and does not update the last-request time.
       if (!AdConfig.isFbBannerRequestIntervalPassed(context, getTag())){
        	forwarder.setTag("request Facebook AD too frequently, manully set 'no fill' to go to next mediation");
            forwarder.onError(null, AdError.NO_FILL);
        	return;
        }
         
        // The previous request's view is released before it is replaced.
        if (adView != null) {
        	adView.destroy();
        }
        adView = new AdView(context, ad_id, size);
        forwarder.setAdView(adView);
        
        applyChildDirected(mediationAdRequest);
        
        // The listener is attached before loadAd so that every load result reaches the forwarder.
        adView.setAdListener(forwarder);
        adView.loadAd();

        // The time is recorded once the load is issued, whatever its outcome, so the interval
        // counts from the attempt.
        AdConfig.setLastFbBannerRequestTime(context, getTag());
    }    

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Releases the last created AdView. Nothing happens when no request got that far.
        if (adView != null){
        	adView.destroy();
        }
    }
}
