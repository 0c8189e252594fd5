// Stand-in for the Amazon In-App Purchasing SDK receipt.
package com.amazon.device.iap.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class Receipt {
    private final String receiptId;
    private final String sku;

    public Receipt(String receiptId, String sku) {
        this.receiptId = receiptId;
        this.sku = sku;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getSku() {
        return sku;
    }

    /**
     * This JSON holds only receiptId and sku, fewer fields than the SDK receipt.
     */
    public JSONObject toJSON() {
        Map<String, String> map = new HashMap<>();
        map.put("receiptId", receiptId);
        map.put("sku", sku);
        return new JSONObject(map);
    }
}
