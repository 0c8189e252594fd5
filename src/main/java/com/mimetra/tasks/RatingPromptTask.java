/*
 * Shows a snackbar on the host activity. Its action opens the store page of the constructor's app
 * and records the app as rated.
 */
package com.mimetra.tasks;

import android.app.Activity;
import android.content.DialogInterface;

import com.mimetra.R;
import com.mimetra.util.Logger;
import com.mimetra.util.MarketUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.SnackbarUtil;

/**
 * Asks the user to rate the app; OK opens its store page and marks it rated.
 */
public class RatingPromptTask {
    private final Activity activity;

    public RatingPromptTask(Activity activity) {
        this.activity = activity;
    }

    public void start(Activity host, String from) {
        Logger.info("RatingPromptTask", "start() from " + from);
        SnackbarUtil.make(host, null, R.string.ask_if_like_to_rate, R.string.to_rate_app, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MarketUtil.openMarket(activity, activity.getPackageName());
                // Only the action marks the app rated. A snackbar that goes away unanswered leaves
                // it unrated, so StartupConfigurator keeps asking at its scheduled opens.
                SettingsCommonUtil.setAppRated(activity, true);
            }
        }, null).show();
    }
}
