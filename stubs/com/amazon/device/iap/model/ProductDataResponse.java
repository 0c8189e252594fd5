// Stand-in for the Amazon In-App Purchasing SDK product data response (never sent by the stand-in).
package com.amazon.device.iap.model;

/**
 * Empty in this stub, unlike the SDK, whose response carries a request status and product data.
 */
public final class ProductDataResponse {
}
