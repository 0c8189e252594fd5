/*
 * Tracks one pending purchase by its request code, where -1 means none. purchase records the code
 * and feeds the billing service's result straight into handleActivityResult, which also serves
 * results routed from the activity. start must run before purchase and dispose, as both use the
 * service it connects.
 */
package com.mimetra.iap.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.vending.billing.InAppBillingService;
import com.mimetra.R;
import com.mimetra.activity.BaseApplication;
import com.mimetra.iap.IapWrapper;
import com.mimetra.util.Logger;

/**
 * Google Play purchases: the result of the purchase screen comes back through
 * handleActivityResult, and a paid SKU goes to the listener.
 */
public class GoogleIapHelper {
	private final Activity activity;
	private final BaseApplication application;
	private final IapWrapper listener;
	private InAppBillingService service;
	private int requestCode = -1;

	public GoogleIapHelper(Activity activity, BaseApplication application, IapWrapper listener) {
		this.activity = activity;
		this.application = application;
		this.listener = listener;
	}

	public void start() {
		service = new InAppBillingService();
		service.connect();
	}

	public void purchase(Activity activity, String sku, int requestCode) {
		this.requestCode = requestCode;
		handleActivityResult(requestCode, Activity.RESULT_OK, service.getPurchaseResult(sku));
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes return false, so the activity can offer them to other
		// handlers.
		if (requestCode != this.requestCode) {
			return false;
		}
		// Cleared before processing, so a repeated delivery of the same result returns false and
		// grants nothing.
		this.requestCode = -1;
		// A null intent yields response -1.
		int response = data == null ? -1 : data.getIntExtra("RESPONSE_CODE", -1);
		if(Logger.DEBUG) Logger.i("GoogleIapHelper", "purchase result " + resultCode + ", response " + response);
		// Both the activity result and the billing response must report success; any other pair
		// shows the error toast.
		if (resultCode == Activity.RESULT_OK && response == InAppBillingService.BILLING_RESPONSE_RESULT_OK) {
			listener.initialize(activity, application, data.getStringExtra("productId"));
		} else {
			Toast.makeText(activity, R.string.iap_error_message, Toast.LENGTH_LONG).show();
		}
		return true;
	}

	public void dispose() {
		service.disconnect();
	}
}
