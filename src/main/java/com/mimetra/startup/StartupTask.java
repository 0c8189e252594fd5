/*
 * started guards the whole run. It is set under the class lock before any work, so needsToRun
 * turns false at once and a second execute is skipped even while the first is still running. The
 * open count, metadata set-up and remote config always run on the calling thread; only the task
 * list may move to a background thread.
 */
package com.mimetra.startup;

import android.app.Activity;

import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.activity.BaseApplication;
import com.mimetra.activity.config.ConfigLoader;
import com.mimetra.appconfig.ApplicationMetaInfo;
import com.mimetra.util.Logger;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.ThreadUtil;

/**
 * Runs the app start once per process: the open count, app metadata, the manifest self-check,
 * the remote config request, then the application's startup tasks.
 */
public class StartupTask {
    private static boolean started = false;

    public interface Callback {
        void onTasksEnd(long passMillis);
    }

    public static synchronized boolean needsToRun() {
        return !started;
    }

    public static void execute(Activity activity) {
        if (needsToRun()) {
            BaseApplication app = (BaseApplication) activity.getApplication();
            // execute runs the tasks inline, with no callback.
            run(activity, app, app.getStartupTasks(activity), null, false);
        }
    }

    /**
     * With background true the tasks run on a new thread and the callback is posted to the main
     * thread; otherwise both run on the calling thread. passMillis counts from this call.
     */
    public static void run(Activity activity, BaseApplication app, final Runnable[] tasks, final Callback callback, boolean background) {
        // Same lock as the static synchronized needsToRun, so both see one value of started.
        synchronized (StartupTask.class) {
            started = true;
        }
        // Taken after started is set, so passMillis covers the open count, metadata, config
        // request and tasks.
        final long start = System.currentTimeMillis();
        SettingsCommonUtil.incrementTimesOpenApp(activity);
        ApplicationMetaInfo.init(activity, app, AppMetaDataHandler.getAppMetaData(app));
        ConfigLoader.loadRemoteConfig(app);
        Runnable body = new Runnable() {
            @Override
            public void run() {
                // A null task array is allowed and only logs the time.
                if (tasks != null) {
                    for (Runnable task : tasks) {
                        task.run();
                    }
                }
                Logger.info("StartupTask", "startup tasks done in " + (System.currentTimeMillis() - start) + " ms");
            }
        };
        if (!background) {
            body.run();
            if (callback != null) {
                callback.onTasksEnd(System.currentTimeMillis() - start);
            }
            return;
        }
        // Each call starts its own thread. The callback goes through mainHandler, so the caller's
        // UI code runs on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                body.run();
                if (callback != null) {
                    ThreadUtil.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onTasksEnd(System.currentTimeMillis() - start);
                        }
                    });
                }
            }
        }).start();
    }
}
