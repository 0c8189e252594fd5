package com.mimetra.ad.adapter;

import android.app.Activity;
import android.content.Context;

import com.mimetra.ad.adapter.callback.AdCallbackListener;

/**
 * Used as the survey host in AdsLifecycler. From there it receives only init, onStart and onStop.
 */
public interface AdapterHost extends AdAdapter {
    public void setContext(Context context);

    public void setCallback(AdCallbackListener listener);

    public void removeCallback(AdCallbackListener listener);

    public void destroy();

    public void setEnabled(boolean enabled);

    /**
     * AdsLifecycler tracks init with its own static flag and does not read this.
     */
    public boolean isInitialized();

    public void setTestDeviceIds(String[] ids);

    public void setKeywords(String[] keywords);

    public void setPaused(boolean paused);

    public Activity getActivity();

    enum AdResultType {
        Default_Nothing,
        NoRequest,
        Incentive,
        AskToSurvey
    }
}
