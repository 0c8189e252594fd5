/*
 * Lists the interstitial kinds a manager may allow, choose or report.
 */
package com.mimetra.ad.interstitial;

public enum AdType {
	HouseAd, Monetization, All, None
}
