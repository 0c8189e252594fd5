/*
 * Receives either success with the share result, a cancel, or a Facebook error.
 */
package com.mimetra.facebook;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * Result of FacebookHelper.showShareDialog.
 */
public interface ShareCallback {
	void onSuccess(Sharer.Result result);

	void onCancel();

	void onError(FacebookException error);
}
