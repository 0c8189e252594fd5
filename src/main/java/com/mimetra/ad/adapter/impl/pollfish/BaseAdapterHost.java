/*
 * Abstract base for AdapterHost implementations, with empty bodies for create, start, resume,
 * pause, stop, destroy and restart. None of the hooks does anything, so they may be called in any
 * order, and a subclass holds state only if it adds its own.
 */
package com.mimetra.ad.adapter.impl.pollfish;

import android.app.Activity;

import com.mimetra.ad.adapter.AdapterHost;

/**
 * No-op defaults for every lifecycle hook, so subclasses override only the hooks they use;
 * onBackPressed returns false and never consumes back.
 */
public abstract class BaseAdapterHost implements AdapterHost {
	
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
	public boolean onBackPressed(Activity act) {
		return false;
	}

	@Override
	public void onStart(Activity act) {
	}

	@Override
	public void onResume(Activity act) {
	}

	@Override
	public void onPause(Activity act) {
	}

	@Override
	public void onStop(Activity act) {
	}

}
