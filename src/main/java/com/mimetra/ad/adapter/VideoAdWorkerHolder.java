/*
 * Lets an adapter hand reward eligibility to a pluggable worker that also reports its name.
 */
package com.mimetra.ad.adapter;

public interface VideoAdWorkerHolder extends AdAdapter {

    interface VideoAdWorker {
        boolean isEligible();

        String getName();
    }

    boolean isEligibleToWatchAwardAd();

    void setWorker(VideoAdWorker worker);
}
