// Stand-in for Google Mobile Ads (old API): the AdMob network adapter, named only as the extras key.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
