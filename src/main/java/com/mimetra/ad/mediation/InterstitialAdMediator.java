/*
 * Holds up to five MediationTask chains of AdInstance: three regular chains and two launch chains.
 * touchNormalAd runs at most once per 5 seconds and starts the regular tasks that have nothing
 * loaded or loading, while touchLaunchAd starts the launch tasks. isAdLoaded and showAd both merge
 * the instances of all five chains and sort them by eCpm descending, then by shownCount ascending.
 * They then take the first instance whose ad is loaded. The public methods that act on tasks are
 * synchronized on the mediator, so starting tasks and picking an ad never interleave.
 */
package com.mimetra.ad.mediation;

import android.app.Activity;

import com.mimetra.ad.interstitial.InterstitialAd2;
import com.mimetra.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

public class InterstitialAdMediator {
    private MediationTask firstTask;
    private MediationTask secondTask;
    private MediationTask thirdTask;
    private MediationTask launchTopTask;
    private MediationTask launchBottomTask;
    /**
     * Time of the last touchNormalAd call that passed the interval check. Starting at 0 lets the
     * first call through.
     */
    private long lastTouchTime = 0;

    /**
     * A null or empty array leaves its task null, and every method checks for null before using a
     * task. Each task receives its instances already sorted by priority, and the boolean after
     * AutoShow.No is true only when the chain holds more than one instance.
     */
    public InterstitialAdMediator(AdInstance[] first, AdInstance[] second, AdInstance[] third,
                                  AdInstance[] launch1st, AdInstance[] launch2nd) {
        if(first!=null && first.length>0) {
            firstTask = new MediationTask(this, "AdTask-1st", sortInstances(first), InterstitialAd2.AutoShow.No, first.length>1, false, 1);
        }
        if(second!=null && second.length>0) {
            secondTask = new MediationTask(this, "AdTask-2nd", sortInstances(second), InterstitialAd2.AutoShow.No, second.length>1, false, 1);
        }
        if(third!=null && third.length>0) {
            thirdTask = new MediationTask(this, "AdTask-3rd", sortInstances(third), InterstitialAd2.AutoShow.No, third.length>1, false, 1);
        }
        if(launch1st!=null && launch1st.length>0) {
            launchTopTask = new MediationTask(this, "AdTask-LaunchTop", sortInstances(launch1st), InterstitialAd2.AutoShow.No, launch1st.length>1, false, 1);
        }
        if(launch2nd!=null && launch2nd.length>0) {
            launchBottomTask = new MediationTask(this, "AdTask-LaunchBottom", sortInstances(launch2nd), InterstitialAd2.AutoShow.No, launch2nd.length>1, false, 1);
        }
    }

    /**
     * The HashSet drops duplicates by case-insensitive name, so an instance listed in several
     * chains is checked once. The set has no order, which is why tryLoadAds sorts the list before
     * scanning it.
     */
    private synchronized InterstitialAd2 loadAdFromTasks(Activity activity, String step) {
        // 1. get all instances from all tasks
        HashSet<AdInstance> instanceSet = new HashSet<>();
        if(firstTask!=null) {
            instanceSet.addAll(firstTask.getAdChain());
        }
        if(secondTask!=null) {
            instanceSet.addAll(secondTask.getAdChain());
        }
        if(thirdTask!=null) {
            instanceSet.addAll(thirdTask.getAdChain());
        }
        if(launchTopTask!=null) {
            instanceSet.addAll(launchTopTask.getAdChain());
        }
        if(launchBottomTask!=null) {
            instanceSet.addAll(launchBottomTask.getAdChain());
        }

        ArrayList<AdInstance> adList = new ArrayList<>(instanceSet.size());
        adList.addAll(instanceSet);
        // 2. find a ready ad.
        return tryLoadAds(activity, adList, step);
    }

    /**
     * Sorts the given list in place and returns that same list object.
     */
    public static ArrayList<AdInstance> sortByPriority(ArrayList<AdInstance> adList) {
        Collections.sort(adList, new AdPriorityComparator());
        return adList;
    }

    private ArrayList<AdInstance> sortInstances(AdInstance[] ins) {
        ArrayList<AdInstance> adList = new ArrayList<>(ins.length);
        for (AdInstance one : ins) {
            adList.add(one);
        }
        Collections.sort(adList, new AdPriorityComparator());
        return adList;
    }

    /**
     * getAdInterface creates any ad object not yet built, so logging here can construct ads as a
     * side effect.
     */
    public static void printAdInstanceSet(Activity activity, ArrayList<AdInstance> adList, String step) {
        String log = "";
        for (AdInstance instance : adList) {
            log += "["+instance.instanceName+"]"+
                    "(STS_"+instance.getAdInterface(activity).getStatus()+", "+instance.getAdInterface(activity).isLoaded()+") "+
                    "E-"+instance.eCpm+", "+
                    "S-"+instance.shownCount+", ";
        }
        Logger.log("InterstitialAdsMediator",
                "printAdInstanceSet().  Log the AdInstance set "+step+": "+ log);
    }

    /**
     * Returns null for a null or empty list, or when no ad reports loaded. Example: sorted as
     * admob_1 (E-20, S-0, not loaded), fan_1 (E-20, S-2, loaded), admob_2 (E-10, loaded), the scan
     * returns fan_1's ad and never reaches admob_2.
     */
    private static InterstitialAd2 tryLoadAds(Activity activity, ArrayList<AdInstance> adList, String step) {
        InterstitialAd2 targetAd = null;

        if(adList!=null && adList.size()>0) {
            // Sorts adList itself, so the caller's list is reordered.
            ArrayList<AdInstance> sortedList = sortByPriority(adList);

            if(Logger.verbose) {
                printAdInstanceSet(activity, sortedList, step);
            }

            for(AdInstance instance : sortedList) {
                InterstitialAd2 interfaceInstance = instance.getAdInterface(activity);
                if (interfaceInstance.isLoaded()) {
                    targetAd = interfaceInstance;
                    break;
                }
            }
        }
        return targetAd;
    }

    /**
     * Only logs. The launch-top chain is left out here, whereas loadAdFromTasks merges all five
     * chains.
     */
    private void logTouchNormalInstances(Activity activity) {
        if(Logger.verbose) {
            // 1. get all instances from the tasks except the launch-top task
            HashSet<AdInstance> instanceSet = new HashSet<>();
            if (firstTask != null) {
                instanceSet.addAll(firstTask.getAdChain());
            }
            if (secondTask != null) {
                instanceSet.addAll(secondTask.getAdChain());
            }
            if (thirdTask != null) {
                instanceSet.addAll(thirdTask.getAdChain());
            }
            if (launchBottomTask != null) {
                instanceSet.addAll(launchBottomTask.getAdChain());
            }
            ArrayList<AdInstance> adList = new ArrayList<>(instanceSet.size());
            adList.addAll(instanceSet);
            sortByPriority(adList);
            // 2. Log instances
            printAdInstanceSet(activity, adList, "(touchNormalAd)");
        }
    }

    //--------------------------------------------------
    // Classes
    //--------------------------------------------------
    private static class AdPriorityComparator implements Comparator {

        /**
         * Orders higher eCpm first and, on equal eCpm, lower shownCount first. Example: eCpm 30
         * against 10 gives 10-30 = -20, so the 30 sorts first. eCpm 10 with counts 4 and 1 gives
         * 4-1 = 3, so the instance with count 1 sorts first.
         */
        public int compareInstances(AdInstance o1, AdInstance o2) {
            // Since the direction of sorting is from large to small, so p1 and p2 is reversed
            int p1 = o1.eCpm;
            int p2 = o2.eCpm;
            int result = (p1-p2);
            if(result==0) {
                p1 = o1.shownCount;
                p2 = o2.shownCount;
                result = (p1-p2);
            }else{
                result = p2-p1;
            }
            return result;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareInstances((AdInstance)o1, (AdInstance)o2);
        }
    }

    /**
     * A call within 5000 ms of the last accepted call returns at once without touching any task.
     * lastTouchTime is updated only when a call goes through.
     */
    public synchronized void touchNormalAd(Activity activity) {
        long timePassed = System.currentTimeMillis()-lastTouchTime;
        int touchNormalAdInterval = 5000;
        boolean timePassedEnough = timePassed>=touchNormalAdInterval;
        if(!timePassedEnough) {
            if(Logger.enabled) {
                Logger.log("InterstitialAdsMediator", "-=-=-=-=-=- {{{ touchNormalAd }}} -=-=-=-=-=-, "+
                        "timePassedEnough - "+timePassedEnough+", "+
                        "touchNormalAdInterval ["+touchNormalAdInterval+"], "
                        +"timePassed ["+timePassed+"], do nothing");
            }
            return;
        }
        lastTouchTime = System.currentTimeMillis();

        // loaded1 and loaded2 stay 0 when their task is null, which counts as nothing loaded in
        // the third task's check.
        int count = 0, loaded1 = 0, loaded2 = 0;
        String msg="";
        if(Logger.verbose) {
            msg = "------<<<RESULT>>> ::: touchNormalAd ----- ";
        }

        if(firstTask!=null) {
            loaded1 = firstTask.countLoaded(activity);
            count = firstTask.countLoading(activity);
            // A task starts only when it has no loaded ad and none loading, so repeated touches do
            // not launch overlapping loads.
            if(loaded1<1 && count<1) {
                firstTask.start(activity);
            }
            if(Logger.verbose) {
                msg += "Task_1st("+loaded1+","+count+")";
            }
        }
        if(secondTask!=null) {
            loaded2 = secondTask.countLoaded(activity);
            count = secondTask.countLoading(activity);
            if(loaded2<1 && count<1) {
                secondTask.start(activity);
            }
            if(Logger.verbose) {
                msg += "; Task_2nd("+loaded2+","+count+")";
            }
        }

        if(thirdTask!=null) {
            int loaded3 = thirdTask.countLoaded(activity);
            count = thirdTask.countLoading(activity);
            // The third task also stays idle while the first two tasks hold two or more loaded ads
            // between them. Example: 1 loaded in the first and 1 in the second gives 2, so the
            // third stays idle. 1 and 0 gives 1, so the third starts if it has nothing loaded or
            // loading.
            if((loaded1+loaded2)<=1 && loaded3<1 && count<1) {
                thirdTask.start(activity);
            }
            if(Logger.verbose) {
                msg += "; Task_3rd("+loaded3+","+count+")";
            }
        }

        if(Logger.verbose) {
            Logger.log("InterstitialAdsMediator", msg);
            logTouchNormalInstances(activity);
        }
    }

    /**
     * Starts both launch tasks on every call, with no interval or loaded check, unlike
     * touchNormalAd.
     */
    public synchronized void touchLaunchAd(Activity activity) {
        if(launchTopTask!=null) {
            launchTopTask.start(activity);
        }
        if(launchBottomTask!=null) {
            launchBottomTask.start(activity);
        }
    }

    public synchronized boolean isAdLoaded(Activity activity) {
        // Runs the same selection as showAd, so true means showAd would find an ad at that moment.
        return loadAdFromTasks(activity, "isAdLoaded")!=null;
    }

    /**
     * Returns true once show has been called on the chosen ad. It does not report whether the ad
     * was actually displayed.
     */
    public synchronized boolean showAd(Activity activity) {
        boolean flag = false;
        InterstitialAd2 targetAd = loadAdFromTasks(activity, "showAd");
        if(targetAd!=null) {
            // Only the single highest-priority loaded ad is shown, and shownCount is not
            // incremented in this method.
            targetAd.show(activity, false);
            flag = true;
        }
        return flag;
    }
}
