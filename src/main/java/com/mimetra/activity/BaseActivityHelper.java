/*
 * Forwards each activity lifecycle callback to two places. The first is the BaseApplication
 * activity registry, which derives app start, foreground, background and stop. The second is the
 * AdsLifecycler singleton. Callers must call onActivityCreate before the other hooks for the same
 * activity, because the registry methods look up the entry it creates.
 */
package com.mimetra.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;

import com.mimetra.ad.AdsLifecycler;
import com.mimetra.startup.StartupTask;
import com.mimetra.util.ActivityUtil;
import com.mimetra.util.Logger;

public class BaseActivityHelper {

    public static void onActivityStart(Activity activity) {
        getBaseApplication(activity).markActivityResumed(activity);
        ActivityUtil.onResume(activity);
        AdsLifecycler.getInstance().onActivityStarted(activity);
    }

    /**
     * Startup tasks run before the activity is registered. Any exception is printed and swallowed
     * so activity creation continues, and a failed startup task still leaves the activity
     * registered.
     */
    public static void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        try {
            if (StartupTask.needsToRun()) {
                runStartupTasks(activity);
            } else {
                if(Logger.enabled){Logger.info("BaseActivityHelper", "StartupTask has already run startup tasks.");}
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // savedInstanceState == null tells a brand-new activity from a recreated one, so only
            // a fresh first activity fires the application start callback.
            getBaseApplication(activity).registerActivity(activity, savedInstanceState == null);
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            AdsLifecycler.getInstance().initLifecycle(activity);
            AdsLifecycler.getInstance().onActivityStarted(activity);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sets the started flag that, together with resumed, decides foreground and background in
     * BaseApplication.
     */
    public static void setActivityFlag(Activity activity, boolean started) {
        getBaseApplication(activity).setActivityStarted(activity, started);
    }

    public static void onActivityResume(Activity activity) {
        getBaseApplication(activity).setCurrentActivity(activity);
        AdsLifecycler.getInstance().onActivityResumed(activity);

    }

    public static void onActivityPause(Activity activity) {
        AdsLifecycler.getInstance().onActivityPaused(activity);
    }

    public static void onActivityStop(Activity activity) {
        // Passing isFinishing stops an activity that is closing from reporting the app as
        // backgrounded.
        getBaseApplication(activity).markActivityPaused(activity, activity.isFinishing());
        ActivityUtil.onPause(activity);
        AdsLifecycler.getInstance().onActivityStopped(activity);
    }

    public static void onActivityDestroy(Activity activity) {
        // Unregisters first, so a finishing last activity fires the application stop before the ad
        // lifecycle hears of the destruction.
        getBaseApplication(activity).unregisterActivity(activity, activity.isFinishing());
        AdsLifecycler.getInstance().onActivityDestroyed(activity);
        AdsLifecycler.getInstance().onActivityFinished(activity);
    }

    static BaseApplication getBaseApplication(Activity activity) {
        return (BaseApplication) activity.getApplication();
    }

    private static void runStartupTasks(Activity activity) {
        BaseApplication application = (BaseApplication) activity.getApplication();
        StartupTask.run(activity, application, application.getStartupTasks(activity), null, false);
    }
}
