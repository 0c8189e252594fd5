/*
 * Empty marker type taken by AdController.setCallback; it declares no methods.
 */
package com.mimetra.ad;

public interface AdCallback {
}
