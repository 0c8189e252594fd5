/*
 * Wraps an AdMob AdView as an AdEventBase, exposing it as the view to attach and passing resume,
 * pause and destroy straight to it.
 */
package com.mimetra.ad.adapter.impl.admob;

import android.view.ViewGroup;

import com.mimetra.ad.event.AdEventBase;
import com.google.android.gms.ads.AdView;

public class AdMobBanner extends AdEventBase {
	private AdView banner;
	
	public AdMobBanner(AdView banner) {
		this.banner = banner;
	}
	
	@Override
	public ViewGroup getView() {
		return banner;
	}

	@Override
	public void resume() {
		banner.resume();
	}

	@Override
	public void pause() {
		banner.pause();
	}

	@Override
	public void destroy() {
		banner.destroy();
	}
}
