/*
 * Drives the Amazon in-app purchasing service for one activity, delegating receipt handling to an
 * AmazonPurchaseHandler built in the constructor. start registers an AmazonPurchaseListener around
 * that handler, so service responses reach it. purchase and queryPurchases only issue requests,
 * and their results arrive later through that listener.
 */
package com.mimetra.iap.amazon;

import android.app.Activity;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.RequestId;
import com.mimetra.activity.BaseApplication;
import com.mimetra.iap.IapWrapper;
import com.mimetra.util.Logger;

public class AmazonIapWrapper {

	
	private Activity activity;
	private AmazonPurchaseHandler handler;



	public AmazonIapWrapper(Activity activity, BaseApplication application, IapWrapper listener) {
		this.activity = activity;
		this.handler = new AmazonPurchaseHandler(activity, application, listener);
	}


	public void start() {
	    handler.prepare();
	    PurchasingService.registerListener(activity.getApplicationContext(), new AmazonPurchaseListener(handler));
	    if(Logger.DEBUG) Logger.i("AmazonIapWrapper", "IS_SANDBOX_MODE:" + PurchasingService.IS_SANDBOX_MODE);
	    
	}
	
	public void purchase(String sku) {
		 final RequestId requestId = PurchasingService.purchase(sku);
		 if(Logger.DEBUG) Logger.i("AmazonIapWrapper", "purchase: sku (" + sku + "), requestId (" + requestId + ")");
		
	}

	public void queryPurchases() {
		handler.prepare();
		if(Logger.DEBUG) Logger.i("AmazonIapWrapper", "queryPurchaseUpdates: call getUserData");
		PurchasingService.getUserData();
		if(Logger.DEBUG) Logger.i("AmazonIapWrapper", "queryPurchaseUpdates: getPurchaseUpdates");
    	// The false flag leaves the service's update cursor in place; the listener requests
    	// further pages while hasMore is true.
    	PurchasingService.getPurchaseUpdates(false);
    }


	public void restore() {
		handler.restore();
		
	}


}
