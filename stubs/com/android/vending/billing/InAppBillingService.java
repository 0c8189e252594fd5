// Stand-in for the Google Play in-app billing service: every purchase answers unpaid unless a test sets paid.
package com.android.vending.billing;

import android.content.Intent;

public class InAppBillingService {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /** Only a test's own call sets this; while false no purchase is made. */
    public static boolean paid = false;

    private boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    /** The purchase screen's result data: RESPONSE_CODE, and productId for a paid purchase. */
    public Intent getPurchaseResult(String sku) {
        int code = !connected ? BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE : paid ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_USER_CANCELED;
        Intent data = new Intent().putExtra("RESPONSE_CODE", code);
        return code == BILLING_RESPONSE_RESULT_OK ? data.putExtra("productId", sku) : data;
    }
}
