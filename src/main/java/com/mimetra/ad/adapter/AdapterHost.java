/*
 * Extends AdAdapter with survey calls: separate listeners for survey and incentive results, flags
 * for whether a dialog or survey is open, arrays of activity names for no-request and incentive
 * handling, a show call and an activity getter.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;
import android.content.Context;

import com.mimetra.ad.adapter.callback.AdCallbackListener;

/**
 * Used as the survey host in AdsLifecycler. From there it receives init, onStart, onPause and onStop.
 */
public interface AdapterHost extends AdAdapter {
    public void onSurveyFinished(Context context);

    public void setSurveyListener(AdCallbackListener listener);

    public void setIncentiveListener(AdCallbackListener listener);

    public void setDialogBeingOpened(boolean dialogBeingOpened);

    public void setSurveyBeingOpened(boolean surveyBeingOpened);

    public void setNoRequestActivities(String[] activities);

    public void setIncentiveActivities(String[] activities);

    public boolean isDialogBeingOpened();

    public void show();

    public Activity getActivity();

    enum AdResultType {
        Default_Nothing,
        NoRequest,
        Incentive,
        AskToSurvey
    }
}
