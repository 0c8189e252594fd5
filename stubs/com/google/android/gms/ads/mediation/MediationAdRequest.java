// Stand-in for Google Mobile Ads (old API): the request passed to a custom event; taggedForChildDirectedTreatment() is the child-directed setting (1 = yes).
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
    int taggedForChildDirectedTreatment();
}
