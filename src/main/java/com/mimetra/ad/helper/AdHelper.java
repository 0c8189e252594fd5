/*
 * Wraps AdsKeeper for one activity. show makes adsBottom visible and then asks AdsKeeper to fill
 * it; hide removes the banner before collapsing the container.
 */
package com.mimetra.ad.helper;

import android.app.Activity;
import android.view.View;

import com.mimetra.R;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.ad.AdsKeeper;

/**
 * Shows the process-wide banner in the main menu's adsBottom container and takes it out again.
 */
public class AdHelper {
	private final Activity activity;

	/**
	 * mode is not kept; the constructor records only the activity that hide works on.
	 */
	public AdHelper(Activity activity, int mode) {
		this.activity = activity;
	}

	/**
	 * Works on the activity passed in, not the constructor's. adBannerEnabled is read from that
	 * activity's metadata on every call, and the string tag goes along to AdsKeeper.
	 */
	public void show(Activity activity, int adMod, boolean enableBannerAdReload) {
		// The menu hides adsBottom when it sets up its views; the helper shows it with the banner.
		activity.findViewById(R.id.adsBottom).setVisibility(View.VISIBLE);
		AdsKeeper.putAdsHere(activity, R.id.adsBottom, adMod, R.id.houseAdImgView, enableBannerAdReload,
				AppMetaDataHandler.getAppMetaDataFromActivity(activity).adBannerEnabled, "AdHelper.show()");
	}

	public void hide() {
		// Removal goes through the constructor's activity, so it should be the same activity that
		// show filled.
		AdsKeeper.removeBannerAd(activity, R.id.adsBottom);
		activity.findViewById(R.id.adsBottom).setVisibility(View.GONE);
	}
}
