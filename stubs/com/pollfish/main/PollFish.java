// Stand-in for Pollfish: customInit answers survey received (or not available) on the main looper; show opens it, it completes and closes; a test sets fill=false for no survey.
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;

public class PollFish {
    public static boolean fill = true;
    private static final int SURVEY_PRICE = 100;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static PollfishSurveyCompletedListener completedListener;
    private static PollfishOpenedListener openedListener;
    private static PollfishClosedListener closedListener;
    private static boolean surveyReady;

    /**
     * Ignores the key, position and padding, and never calls notEligibleListener, and the survey
     * comes from fill rather than a server.
     */
    public static void customInit(Activity activity, String apiKey, Position position, int padding,
                                  final PollfishSurveyReceivedListener receivedListener,
                                  final PollfishSurveyNotAvailableListener notAvailableListener,
                                  PollfishSurveyCompletedListener completedListener,
                                  PollfishOpenedListener openedListener,
                                  PollfishClosedListener closedListener,
                                  PollfishUserNotEligibleListener notEligibleListener) {
        PollFish.completedListener = completedListener;
        PollFish.openedListener = openedListener;
        PollFish.closedListener = closedListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                surveyReady = fill;
                if (surveyReady) {
                    receivedListener.onPollfishSurveyReceived(false, SURVEY_PRICE);
                } else {
                    notAvailableListener.onPollfishSurveyNotAvailable();
                }
            }
        });
    }

    /**
     * Does nothing, unlike Pollfish, which hides the panel.
     */
    public static void hide() {
    }

    public static void show() {
        if (!surveyReady) return;
        surveyReady = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                openedListener.onPollfishOpened();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Completes at once without the user answering, while Pollfish completes only
                // after the survey is filled in.
                completedListener.onPollfishSurveyCompleted(false, SURVEY_PRICE);
                closedListener.onPollfishClosed();
            }
        });
    }
}
