/*
 * Builds scheduled executors and runs work on the main thread, through the Activity when one is
 * given or through a shared main-looper Handler otherwise.
 */
package com.mimetra.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil
{

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ScheduledThreadPoolExecutor createScheduledExecutor(
            int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            boolean allowCoreTimeOut) {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(corePoolSize);
        executor.setMaximumPoolSize(maximumPoolSize);
        // Passing -1 keeps the executor's default keep-alive time.
        if (keepAliveTime != -1) {
            executor.setKeepAliveTime(keepAliveTime, unit);
        }
        executor.allowCoreThreadTimeOut(allowCoreTimeOut);
        return executor;
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread, whereas the Handler
     * fallback always queues it.
     */
    public static void runOnMainThread(Activity activity, Runnable runnable) {
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
        else {
            mainHandler.post(runnable);
        }
    }
}
