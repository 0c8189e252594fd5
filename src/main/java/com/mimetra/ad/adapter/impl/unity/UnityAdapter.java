/*
 * Exposes the Unity Ads SDK through the app's video ad adapter interfaces as one lazily created
 * instance. initialize and setListener wrap the caller's AdEventListener in a UnityListener so
 * that SDK events reach it. show, isInitialized and isReady call the static UnityAds methods
 * directly. init, canShow and the lifecycle hooks do no work, and canShow reports false.
 */
package com.mimetra.ad.adapter.impl.unity;

import android.app.Activity;

import com.mimetra.ad.adapter.BaseVideoAdAdapter;
import com.mimetra.ad.adapter.SurveyAdapter;
import com.mimetra.ad.adapter.callback.AdEventListener;
import com.unity3d.ads.UnityAds;

public class UnityAdapter extends BaseVideoAdAdapter
		implements SurveyAdapter {
	private static UnityAdapter instance;

	private UnityAdapter() {}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized UnityAdapter getInstance() {
		if (UnityAdapter.instance == null) {
			instance = new UnityAdapter();

		}
		return instance;
	}

	@Override
	public void init(Activity act) {

	}

	@Override
	public boolean canShow(Activity activity) {
		return false;
	}

	@Override
	public void show(Activity activity) {
		UnityAds.show(activity);
	}

	@Override
	public void initialize(Activity activity, String id,
			AdEventListener listener) {
		UnityAds.initialize(activity, id, new UnityListener(listener));
	}

	@Override
	public void setListener(AdEventListener listener) {
		// Each call installs a new wrapper, which replaces whatever listener the SDK held before.
		UnityAds.setListener(new UnityListener(listener));
	}

	@Override
	public boolean isInitialized() {
		return UnityAds.isInitialized();
	}

	@Override
	public boolean isReady() {
		return UnityAds.isReady();
	}

	@Override
	public boolean isEligibleToWatchAwardAd() {
		return super.isEligibleToWatchAwardAd();
	}

	@Override
	public void onCreate(Activity activity) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}
}
