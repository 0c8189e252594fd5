/*
 * Call prepare before any receipt arrives, since handleReceipt writes through the database helper
 * that prepare opens; restore closes that helper. Each receipt stores the user id in
 * amazon_iap_setting. It then inserts a fulfilled purchases row and grants the SKU through
 * IapWrapper.initialize only when the row went in.
 */
package com.mimetra.iap.amazon;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.mimetra.activity.BaseApplication;
import com.mimetra.iap.IapWrapper;

/**
 * Applies each new Amazon receipt once: the receipt is recorded in receipts.db and its SKU goes to
 * the listener; the user id is kept as the current user whose preferences hold entitlements.
 */
public class AmazonPurchaseHandler {
	private final Activity activity;
	private final BaseApplication application;
	private final IapWrapper listener;
	private ReceiptDatabaseHelper receipts;

	public AmazonPurchaseHandler(Activity activity, BaseApplication application, IapWrapper listener) {
		this.activity = activity;
		this.application = application;
		this.listener = listener;
	}

	/**
	 * Repeated calls keep the first helper.
	 */
	public void prepare() {
		if (receipts == null) {
			receipts = new ReceiptDatabaseHelper(activity);
		}
	}

	public void restore() {
		receipts.close();
	}

	public void handleReceipt(Receipt receipt, UserData userData) {
		// Saved before the insert, so even a refused receipt still updates the current user.
		activity.getSharedPreferences("amazon_iap_setting", 0).edit().putString("current_user_id", userData.getUserId()).apply();
		ContentValues values = new ContentValues();
		values.put("receipt_id", receipt.getReceiptId());
		values.put("user_id", userData.getUserId());
		values.put("status", "fulfilled");
		// With CONFLICT_IGNORE, a row refused by a table constraint gives -1, so a refused receipt
		// does not reach the listener.
		if (receipts.getWritableDatabase().insertWithOnConflict("purchases", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
			listener.initialize(activity, application, receipt.getSku());
		}
	}
}
