/*
 * Receives asynchronous responses from the Amazon purchasing service and forwards successful
 * receipts to the shared AmazonPurchaseHandler. A purchase response passes its single receipt,
 * while a purchase-update response passes each receipt in the page and requests the next page
 * while more remain. User-data responses are only logged, product-data responses are ignored, and
 * failures in either purchase path are logged without a retry.
 */
package com.mimetra.iap.amazon;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserDataResponse;
import com.mimetra.util.Logger;

public class AmazonPurchaseListener implements PurchasingListener{
    private final AmazonPurchaseHandler handler;
    
    public AmazonPurchaseListener(final AmazonPurchaseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onUserDataResponse(final UserDataResponse response) {
    	// Only logging happens here; the handler gets user data from each purchase response
    	// instead.
    	final RequestId requestId = response.getRequestId();
        final UserDataResponse.RequestStatus status = response.getRequestStatus();
        Logger.i(TAG, "onGetUserDataResponse: requestId (" + requestId
                + ") userIdRequestStatus: " + status + ")");

    }

    @Override
    public void onProductDataResponse(final ProductDataResponse productDataResponse) {
        
    }

    @Override
    public void onPurchaseResponse(final PurchaseResponse response) {
    	
    	final String requestId = response.getRequestId().toString();
        final String userId = response.getUserData().getUserId();
        final PurchaseResponse.RequestStatus status = response.getRequestStatus();
        Logger.i(TAG, "onPurchaseResponse: requestId (" + requestId + ") userId (" + userId
                + ") purchaseRequestStatus (" + status + ")");
        // Only SUCCESSFUL reaches the handler; every other status is logged and dropped, and
        // unlisted statuses fall to the empty default.
        switch (status) {
        case SUCCESSFUL:
            final Receipt receipt = response.getReceipt();
            Logger.i(TAG, "onPurchaseResponse: receipt json:" + receipt.toJSON());
            // The receipt and the response's user data are passed together; this listener keeps no
            // state of its own.
            handler.handleReceipt(receipt, response.getUserData());
            break;
        case ALREADY_PURCHASED:
        	Logger.i(TAG, "onPurchaseResponse: already purchased, should never get here for a consumable.");
            break;
        case INVALID_SKU:
        	Logger.i(TAG, "onPurchaseResponse: invalid SKU!  onProductDataResponse should have disabled buy button already.");
            break;
        case FAILED:
        case NOT_SUPPORTED:
        	Logger.i(TAG, "onPurchaseResponse: failed so remove purchase request from local storage");
            break;
        default:
            break;
        }

    }

    @Override
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
    	Logger.i(TAG,
                "onPurchaseUpdatesResponse: requestId (" + response.getRequestId()
                        + ") purchaseUpdatesResponseStatus ("
                        + response.getRequestStatus() + ") userId (" + response.getUserData().getUserId() + ")");
    	final PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();
        switch (status) {
        case SUCCESSFUL:
            // Receipts are handled in the order the service returns them, one handler call each;
            // an empty page makes no calls.
            for (final Receipt receipt : response.getReceipts()) {
                handler.handleReceipt(receipt, response.getUserData());
            }
            if (response.hasMore()) {
            	// Each page triggers at most one follow-up request, so a history of three pages is
            	// read through three responses, each arriving back in this method.
            	PurchasingService.getPurchaseUpdates(false);
            }
            break;            
        // The switch has no default, so statuses other than these three are ignored without
        // logging.
        case FAILED:
        case NOT_SUPPORTED:
        	Logger.i(TAG, "onProductDataResponse: failed, should retry request");
            break;
        }

    }

    private static final String TAG = "MyPurchasingListener";


}
