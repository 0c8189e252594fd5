/*
 * Declares the store-facing calls: initialization with an activity and store name, start, and
 * purchase by SKU.
 */
package com.mimetra.iap;

import android.app.Activity;

import com.mimetra.activity.BaseApplication;

public interface IapWrapper {

	void initialize(Activity activity, BaseApplication application, String storeName);

	void start();

	void purchase(String sku);
	
}
