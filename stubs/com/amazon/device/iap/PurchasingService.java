// Stand-in for the Amazon In-App Purchasing service: a local user, every purchase fails (unpaid) unless a test sets paid.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.List;

public final class PurchasingService {
    /**
     * Fixed to true in this stub, unlike the SDK, where the value reports whether the app runs in
     * sandbox mode.
     */
    public static final boolean IS_SANDBOX_MODE = true;
    /** Only a test's own call sets this; while false no purchase is made and no receipt exists. */
    public static boolean paid = false;

    private static final UserData user = new UserData("local_user");
    private static final List<Receipt> receipts = new ArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static PurchasingListener listener;
    private static int updatesCursor;

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static RequestId getUserData() {
        RequestId id = new RequestId();
        handler.post(() -> listener.onUserDataResponse(new UserDataResponse(id, UserDataResponse.RequestStatus.SUCCESSFUL)));
        return id;
    }

    /**
     * Unlike the SDK, which shows its purchase screen, this returns at once: the purchase fails
     * unless paid is set, and on success it stores a receipt for getPurchaseUpdates.
     */
    public static RequestId purchase(String sku) {
        RequestId id = new RequestId();
        Receipt receipt = paid ? new Receipt(id.toString(), sku) : null;
        if (receipt != null) {
            receipts.add(receipt);
        }
        PurchaseResponse.RequestStatus status = receipt != null ? PurchaseResponse.RequestStatus.SUCCESSFUL : PurchaseResponse.RequestStatus.FAILED;
        handler.post(() -> listener.onPurchaseResponse(new PurchaseResponse(id, user, status, receipt)));
        return id;
    }

    public static RequestId getPurchaseUpdates(boolean reset) {
        RequestId id = new RequestId();
        List<Receipt> page = new ArrayList<>(receipts.subList(reset ? 0 : updatesCursor, receipts.size()));
        updatesCursor = receipts.size();
        handler.post(() -> listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(id, PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, user, page, false)));
        return id;
    }
}
