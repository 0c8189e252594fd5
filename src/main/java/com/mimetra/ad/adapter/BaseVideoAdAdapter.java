/*
 * Keeps one VideoAdWorker, in the field named callback, and hands the reward-eligibility check to
 * it.
 */
package com.mimetra.ad.adapter;

import com.mimetra.util.Logger;

public abstract class BaseVideoAdAdapter implements VideoAdWorkerHolder {
    VideoAdWorker callback;

    @Override
    public void setWorker(VideoAdWorker worker) {
        this.callback = worker;

    }

    @Override
    public boolean isEligibleToWatchAwardAd() {
        boolean rst = true;
        if (callback == null) {
            Logger.log("BaseVideoAdAdapter", "~~~~~~~~~~~~~NO VideoAdWorker set for BaseVideoAdAdapter~~~~~~~~~~~~~ isEligibleToWatchAwardAd() returns TRUE!");
        } else {
            if (Logger.debugEnabled) {
                Logger.log("BaseVideoAdAdapter", "~~~~~~~~~~~~~ VideoAdWorker [" + callback.getName() + "] set for BaseVideoAdAdapter~~~~~~~~~~~~~");
            }
            rst = callback.isEligible();
        }
        return rst;
    }
}
