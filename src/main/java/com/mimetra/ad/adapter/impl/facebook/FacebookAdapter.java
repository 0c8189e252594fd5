/*
 * Keeps one lazily created adapter for the Facebook ad network and ties it to Android API level 11
 * or higher. On supported devices, init marks the adapter initialized the first time it is called.
 * createAd returns a FacebookInterstitial for the given id and unit id. canShow reports false, and
 * the lifecycle callbacks do nothing.
 */
package com.mimetra.ad.adapter.impl.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.mimetra.ad.adapter.RewardedVideoAdapter;
import com.mimetra.ad.interstitial.InterstitialAd2;
import com.mimetra.util.Logger;

public class FacebookAdapter implements RewardedVideoAdapter{

	static FacebookAdapter instance;
	static String TAG = "FacebookAdapterImpl";
	private FacebookAdapter(){
	};

	
	boolean initialized = false;
	/**
	 * The Context argument is not read. The first call creates the shared instance, and later
	 * calls return that same object.
	 */
	public static FacebookAdapter getInstance(Context ctx){
		if (null == instance){
			instance = new FacebookAdapter();
		}
		return instance;		
	};
	
	@Override
	public void init(Activity ctx) {
		if (!isSupported()){
			Logger.log(TAG, "init(), API level < 11, not init.");
			return;
		}		
		if (!this.initialized){
			if (Logger.debugEnabled)
				Logger.debug(TAG, "init ..()");
			this.initialized = true;
		}		
	}

	@Override
    public boolean isSupported(){
    	// FacebookEventBanner also calls this check before it touches the Facebook SDK. Below API
    	// 11, it answers a banner request with a no-fill error.
    	if (Build.VERSION.SDK_INT < 11){
    		return false;
    	}
    	else{
    		return true;
    	}
    }
	@Override
	public void onCreate(Activity act) {		
	}

	@Override
	public void onStart(Activity act) {		
	}

	@Override
	public void onStop(Activity act) {		
	}

	@Override
	public void onDestroy(Activity act) {		
	}

	@Override
	public void onPause(Activity act) {		
	}

	@Override
	public void onResume(Activity act) {		
	}

	@Override
	public InterstitialAd2 createAd(Activity ctx, String id,
			String unitId) {
		return new FacebookInterstitial(ctx, id, unitId);
	}

	@Override
	public boolean canShow(Activity activity) {
		return false;
	}

}
