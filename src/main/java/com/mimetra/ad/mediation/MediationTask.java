/*
 * Runs a waterfall of interstitial ad instances for one mediator. start sorts the chain by
 * priority and requests from the first entry, and each failure, no-fill or loading timeout moves
 * the request on to a later entry. Every request first hops to the UI thread and must pass a gate
 * that counts loading and loaded ads against loadedLimit. requestFromAd attaches a TaskAdListener
 * to the chosen ad; that listener records the request time, schedules a TimeoutCheckTask when
 * checkLoading is set, and keeps follow-up requests at least 2500 ms after the latest one. The
 * activity given to requestAd is kept in a field and reused by every later request and callback,
 * so requestAd must run before anything that reads it.
 */
package com.mimetra.ad.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mimetra.ad.interstitial.InterstitialAd2;
import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.util.Logger;
import com.mimetra.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class MediationTask {
    /**
     * The caller's tag wrapped in braces, e.g. "main" becomes "{main}"; it is used only in log
     * text.
     */
    public String tag;
    /**
     * Wall-clock millis of the latest onAdRequested for any ad in this task. It stays -1 until the
     * first request, which makes the elapsed time in the failure handlers large enough that the
     * next step is posted with no delay.
     */
    long lastRequestTime = -1;
    /**
     * The last activity handed to requestAd. requestFromAd, the listeners and TimeoutCheckTask all
     * read it instead of taking one as an argument.
     */
    Activity activity;
    private boolean loopOnLast;
    /**
     * Waterfall order. It is replaced by the priority-sorted list each time a request starts from
     * the top, and its entries are compared by identity, not by equals.
     */
    private ArrayList<AdInstance> adChain;
    private InterstitialAdMediator mediator;
    /**
     * Number of loaded ads at which canRequestNewAd refuses further requests; the constructor
     * always overwrites the default of 1.
     */
    private int loadedLimit = 1;
    /**
     * Passed unchanged to every InterstitialAd2.request call.
     */
    InterstitialAd2.AutoShow autoShow;
    /**
     * When true, each request schedules a TimeoutCheckTask ten seconds later.
     */
    boolean checkLoading;

    public MediationTask(InterstitialAdMediator mediator, String tag,
                         ArrayList<AdInstance> adChain,
                         InterstitialAd2.AutoShow config,
                         boolean checkLoading,
                         boolean loopOnLast, int loadedLimit) {
        this.mediator = mediator;
        this.tag = "{" + tag + "}";
        this.adChain = adChain;
        this.autoShow = config;
        this.checkLoading = checkLoading;
        this.loopOnLast = loopOnLast;
        this.loadedLimit = loadedLimit;
    }

    // Returns the ad unit following the given one in the chain, or null if there is none
    private AdInstance findNextAd(ArrayList<AdInstance> adChain, AdInstance adUnit) {
        // Walks the iterator up to the entry identical to adUnit, then takes one more step. The
        // result is null both when adUnit is the last entry and when it is not in the chain,
        // because the loop then runs the iterator dry.
        Iterator<AdInstance> it = adChain.iterator();
        AdInstance unit;
        while (it.hasNext()) {
            unit = it.next();
            if (unit == adUnit) {
                break;
            }
        }

        if (it.hasNext())
            unit = it.next();
        else
            unit = null;

        return unit;
    }


    /**
     * Stores the activity at once, then defers the gate check and the request to the UI thread.
     * The runnable runs after this lock is released and takes the lock again through the
     * synchronized methods it calls. A null adUnit means start over from the top.
     */
    private synchronized void requestAd(final Activity activity, final AdInstance adUnit) {
        this.activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (canRequestNewAd(activity)) {
                    if (adUnit == null) //first ad
                    {
                        if (Logger.debugEnabled)
                            Logger.log("MediationTask", tag + "---------------------- touch------------------------- Request ad from First Ad......");
                        // Sorting happens only here, so the chain is re-sorted on every start,
                        // including the restart when loopOnLast wraps around.
                        adChain = InterstitialAdMediator.sortByPriority(adChain);
                        InterstitialAdMediator.printAdInstanceSet(activity, adChain, tag);
                        requestFromAd(adChain.get(0));
                    } else {
                        if (Logger.debugEnabled)
                            Logger.log("MediationTask", tag + "---------------------- touch------------------------- Request ad from Ad [" + adUnit.instanceName + "]");

                        requestFromAd(adUnit);
                    }
                } else {
                    if (Logger.debugEnabled)
                        Logger.log("MediationTask", tag + "---------------------- touch------------------------- Can NOT request ad in this touch......");
                }
            }
        });
    }

    /**
     * Compares by identity with the final entry of the current chain.
     */
    private boolean isLastAd(AdInstance adUnit) {
        return adUnit == adChain.get(adChain.size() - 1);
    }

    /**
     * Returns false at once when there is no network. Otherwise it counts, across the whole chain,
     * the ads that are loading (isLoading() or a Loading status) and the ads that are loaded.
     */
    private synchronized boolean canRequestNewAd(Activity activity) {
        boolean canRequest = false;
        String reason = "";
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            if (Logger.debugEnabled)
                Logger.log("MediationTask", tag + "----------canAdChainRequestNewAd ---------- NO internet, do NOTHING ---------------");
        } else {
            String adNLB = "";

            if (Logger.debugEnabled)
                adNLB = "----------canAdChainRequestNewAd() -- " + tag;
            int countLoading = 0;
            int countLoaded = 0;
            Iterator<AdInstance> idx = adChain.iterator();
            while (idx.hasNext()) {
                AdInstance e = idx.next();
                InterstitialAd2 insI = e.getAdInterface(activity);
                if (Logger.debugEnabled)
                    adNLB += " [" + e.instanceName + "](" + insI.getStatus();

                if (insI.isLoading() || insI.getStatus() == InterstitialAd2.Status.Loading) {
                    ++countLoading;
                    if (Logger.debugEnabled)
                        adNLB += ", LOADING";
                }

                // isLoaded() is what counts as "loaded" here and in countLoaded().
                if (insI.isLoaded()) {
                    ++countLoaded;
                    if (Logger.debugEnabled)
                        adNLB += ", LOADED";
                }

                if (Logger.debugEnabled)
                    adNLB += "), ";
            }

            // With several ads, one request may already be in flight. For example, with a limit of
            // 1: 0 loaded and 1 loading gives true, 2 loading gives false, and 1 loaded gives
            // false whatever is loading.
            if (adChain.size() > 1) {
                if (countLoaded >= loadedLimit) {
                    canRequest = false;
                    if (Logger.debugEnabled)
                        reason = "loadedCount>=1";
                } else if (countLoading <= 1) {
                    canRequest = true;
                    if (Logger.debugEnabled)
                        reason = "loadedCount==0 && loadingCount<=1";
                } else {
                    canRequest = false;
                    if (Logger.debugEnabled)
                        reason = "loadedCount==0 && loadingCount>2";
                }
            } else {
                // A chain of one entry or none allows a request only when nothing is loading and
                // fewer than loadedLimit ads are loaded.
                if (countLoaded >= loadedLimit) {
                    canRequest = false;
                    if (Logger.debugEnabled)
                        reason = "loadedCount>=1";
                } else {
                    if (countLoading == 0) {
                        canRequest = true;
                        if (Logger.debugEnabled)
                            reason = "loadedCount==0 && loadingCount==0";
                    } else canRequest = false;

                    if (countLoading >= 1) {
                        canRequest = false;
                        if (Logger.debugEnabled)
                            reason = "loadedCount==0 && loadingCount>=1";
                    }
                }
            }

            //log

            if (Logger.debugEnabled)
                adNLB += "Loading-" + countLoading + ", Loaded-" + countLoaded +
                        ". To Request-" + canRequest + ", condition: [" + reason + "]";

            if (Logger.debugEnabled)
                Logger.log("MediationTask", adNLB);
        }

        return canRequest;
    }

    /**
     * Returns the list held in the field; no copy is made here.
     */
    public synchronized ArrayList<AdInstance> getAdChain() {
        return adChain;
    }


    /**
     * Entry point. A null unit makes requestAd sort the chain and begin at the top, subject to the
     * canRequestNewAd gate.
     */
    public synchronized void start(Activity activity) {
        requestAd(activity, null);
    }

    /**
     * Scans from adUnit to the end of the chain and requests from the first ad whose canRequest()
     * is true, skipping ads that cannot take a new request. Nothing wraps to the front, so if no
     * ad qualifies the waterfall stops here. It uses the activity field set by requestAd.
     */
    protected synchronized void requestFromAd(final AdInstance adUnit) {
        if (adUnit != null) {
            // fetch new ad
            InterstitialAd2 hittable = null;
            boolean valid = false;
            String foundInfo = "Task " + tag + ", TO GET AD, Start from " + adUnit.instanceName + ", go through ";
            Iterator<AdInstance> adInstanceList = adChain.iterator();
            // find ad from chain
            AdInstance unit = null;
            // valid turns true at the identical entry and stays true, so earlier entries are
            // skipped and every later one is tried in order.
            while (adInstanceList.hasNext()) {
                unit = adInstanceList.next();
                if (unit == adUnit) {
                    valid = true;
                }
                if (valid) {
                    foundInfo += (unit.instanceName + ", ");
                    InterstitialAd2 instanceAd = unit.getAdInterface(activity);
                    if (instanceAd.canRequest()) {
                        hittable = instanceAd;
                        break;
                    }
                }
            }
            if (hittable != null) {
                if (Logger.verboseEnabled) {
                    foundInfo += (". Get next ad [" + hittable.getAdName() + "] to work");
                    Logger.log("MediationTask", foundInfo);
                }
                // unit is the entry that was hit, since the loop broke on it, so failure and
                // timeout handling continue from that entry rather than from the one passed in.
                // Each request installs a fresh listener on that ad.
                hittable.setListener(new TaskAdListener(this, unit));
                hittable.request(activity, autoShow);
                return;
            } else {
                if (Logger.debugEnabled)
                    Logger.log("MediationTask", "Task " + tag + ", going to the end of the waterfall, NO ads can request new ad");
            }
        }

    }

    public synchronized int countLoaded(Activity activity) {
        int cnt = 0;
        for (AdInstance instance : adChain) {
            if (instance.getAdInterface(activity).isLoaded()) {
                cnt++;
            }
        }
        return cnt;
    }

    /**
     * Counts only isLoading(); unlike canRequestNewAd, it does not also count a Loading status.
     */
    public synchronized int countLoading(Activity activity) {
        int cnt = 0;
        for (AdInstance instance : adChain) {
            if (instance.getAdInterface(activity).isLoading()) {
                ++cnt;
            }
        }
        return cnt;
    }


    /**
     * An inner class, so it reads and updates the enclosing task's fields. mediation is the task
     * that created it, and adUnit is the chain entry whose ad it listens to.
     */
    private class TaskAdListener implements AdEventListener {
        public MediationTask mediation;
        AdInstance adUnit;

        public TaskAdListener(MediationTask mediation, AdInstance adUnit) {
            this.mediation = mediation;
            this.adUnit = adUnit;
        }

        @Override
        public MediationTask getAdTask() {
            return mediation;
        }


        @Override
        public void onAdLoaded(InterstitialAd2 ad) {
            // Only logs. Nothing further is requested here, so the chain does not move past a
            // loaded ad.
            if (Logger.debugEnabled)
                Logger.log("MediationTask", "onAdLoaded() -----------------{" + tag + "__" + ad.getAdName() + "} -----------------");
        }

        @Override
        public void onAdLoadFailed(final InterstitialAd2 ad, String reson) {
            long currentTime = System.currentTimeMillis();
            // Time since the latest request of any ad in this task. A failure 800 ms after the
            // request waits 1700 ms more, so consecutive requests are at least 2500 ms apart; a
            // failure 3000 ms after the request is posted at once.
            long lastReqDuration = currentTime - lastRequestTime;

            if (Logger.debugEnabled)
                Logger.log("MediationTask", "onAdFailedToLoad() -----------------{" + tag + "__" + ad.getAdName() +
                        "} ----------- pass last request time - " + (lastReqDuration) + ", ----------- wait time - " + (2500L - lastReqDuration));

            final AdInstance lastAdInstance = adUnit;
            Runnable runRequestNext = new Runnable() {
                @Override
                public void run() {
                    // At the end of the chain, either restart from the top via start, which
                    // re-sorts and re-checks the gate, or stop until start is called again.
                    if (isLastAd(lastAdInstance)) {
                        if (loopOnLast) {
                            Logger.log("MediationTask", "onAdFailedToLoad, {" + tag + "__" + ad.getAdName() + "}, it's the LAST one in the Mediation Ads. Touch the loop to restart loading ad.");
                            start(mediation.activity);
                        } else {
                            Logger.log("MediationTask", "onAdFailedToLoad, {" + tag + "__" + ad.getAdName() + "}, it's the LAST one in the Mediation Ads. Stop loading ad.");
                        }
                    } else {
                        Logger.log("MediationTask", "onAdFailedToLoad, {" + tag + "__" + ad.getAdName() + "}, find the next one in this ad-chain to work.");
                        // requestAd re-runs the gate before requesting from the following entry,
                        // and requestFromAd may then skip further down to an ad that can request.
                        requestAd(mediation.activity, mediation.findNextAd(mediation.adChain, adUnit));
                    }
                }
            };
            // The next step is posted to the main looper, whichever thread this callback arrives
            // on.
            Handler handler = new Handler(Looper.getMainLooper());
            if (lastReqDuration < 2500L) {
                handler.postDelayed(runRequestNext, 2500L - lastReqDuration);
            } else {
                handler.post(runRequestNext);
            }
        }


        @Override
        public void onAdShown(InterstitialAd2 ad) {
            // Counts the show against the chain entry, not the InterstitialAd2 instance.
            adUnit.incrementShownCount();
        }

        @Override
        public void onAdFailedNoFill(final InterstitialAd2 ad, String reson) {
            // Handled exactly like onAdLoadFailed, with the same 2500 ms spacing and the same
            // end-of-chain rule.
            long currentTime = System.currentTimeMillis();
            long lastReqDuration = currentTime - lastRequestTime;
            if (Logger.debugEnabled)
                Logger.log("MediationTask", "onAdFailedNoFill() -----------------{" + tag + "__" + ad.getAdName() + "} ----------- pass last request time - " + (lastReqDuration) + ", ----------- wait time - " + (2500L - lastReqDuration));

            final AdInstance lastAdInstance = adUnit;
            final Runnable runRequestNext = new Runnable() {
                @Override
                public void run() {
                    if (isLastAd(lastAdInstance)) {
                        if (loopOnLast) {
                            Logger.log("MediationTask", "onAdFailedNoFill, {" + tag + "__" + ad.getAdName() + "}, it's the LAST one in the Mediation Ads. Touch the loop to restart loading ad.");
                            start(mediation.activity);
                        } else {
                            Logger.log("MediationTask", "onAdFailedNoFill, {" + tag + "__" + ad.getAdName() + "}, it's the LAST one in the Mediation Ads. Stop loading ad.");
                        }
                    } else {
                        Logger.log("MediationTask", "onAdFailedNoFill, {" + tag + "__" + ad.getAdName() + "}, find the next one in the Mediation Ads.");
                        requestAd(mediation.activity, mediation.findNextAd(mediation.adChain, adUnit));
                    }
                }
            };

            // As in onAdLoadFailed, the next step is posted to the main looper, so it runs even
            // when this callback arrives on a thread with no message loop.
            Handler handler = new Handler(Looper.getMainLooper());
            if (lastReqDuration < 2500L) {
                handler.postDelayed(runRequestNext, 2500L - lastReqDuration);
            } else {
                handler.post(runRequestNext);
            }
        }


        @Override
        public void onAdClosed(InterstitialAd2 ad) {
            // A close triggers the mediator's touchNormalAd with the task's last activity.
            Logger.log("MediationTask", "onAdClosed() ------ to touch InterstitialAdMediator.touchNormalAd()...");
            mediator.touchNormalAd(mediation.activity);
        }

        @Override
        public void onAdLeftApplication(InterstitialAd2 ad) {

        }

        @Override
        public void onAdRequested(final InterstitialAd2 ad) {
            // Shared across all ads of the task, so the spacing in the failure handlers is
            // measured from the newest request, which may belong to a different entry than the
            // failing one.
            lastRequestTime = System.currentTimeMillis();

            if (checkLoading) {
                // The check runs on the manager's executor thread, not the UI thread; requestAd
                // hops back to the UI thread when it advances.
                InterstitialAdManager.getExecutor().schedule(new TimeoutCheckTask(adUnit, ad), 10, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Holds the chain entry and the ad that was requested, and checks that ad once, ten seconds
     * after onAdRequested.
     */
    class TimeoutCheckTask implements Runnable {
        AdInstance unit;
        InterstitialAd2 adInstance;

        public TimeoutCheckTask(AdInstance unit, InterstitialAd2 adInstance) {
            this.unit = unit;
            this.adInstance = adInstance;
        }

        @Override
        public void run() {
            String status = "ad is NULL";
            if (adInstance != null)
                status = tag + "_" + adInstance.getAdName() + ", " + adInstance.getStatus();
            if (Logger.debugEnabled)
                Logger.log("CheckAdLoadingTask", "passed 10 seconds, now to check ad status: " + status);
            // An ad still in Init or Loading after ten seconds is treated as timed out. It is
            // marked paused, and the waterfall moves on without the 2500 ms spacing used for
            // failures.
            if (adInstance != null && (adInstance.getStatus() == InterstitialAd2.Status.Loading || adInstance.getStatus() == InterstitialAd2.Status.Init)) {
                if (Logger.verboseEnabled)
                    Logger.log("CheckAdLoadingTask", "<<<<<<<<<<<<<<<-" + "Setting " + tag + "_" + adInstance.getAdName() + " to TimeOut!->>>>>>>>>>>>>> isLastOne - Not need to know now");
                adInstance.setPaused(true);

                Logger.log("CheckAdLoadingTask", "Load ad ((( TIME OUT ))) --- {" + tag + "__" + adInstance.getAdName() + "}, find the next one in this ad-chain to work.");
                // There is no isLastAd check here. For the last entry, findNextAd returns null,
                // and requestAd takes null as a start from the top of the re-sorted chain, using
                // whatever activity the field holds by then.
                requestAd(activity, findNextAd(adChain, unit));
            }
        }
    }

}
