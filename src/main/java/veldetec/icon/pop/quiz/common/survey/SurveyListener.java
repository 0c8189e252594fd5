/*
 * When a survey arrives, the offer dialog is shown on the UI thread unless the host reports a
 * dialog already opening; the host's flag is set after showing and cleared on cancel or dismiss.
 * Completion credits coins at once and shows a snackbar, and completion, close and unavailability
 * all call host.onPause with the host's activity.
 */
package veldetec.icon.pop.quiz.common.survey;

import android.content.Context;
import android.content.DialogInterface;

import com.mimetra.ad.adapter.AdapterHost;
import com.mimetra.ad.adapter.callback.AdCallbackListener;
import com.mimetra.util.Logger;
import com.mimetra.util.SnackbarUtil;

import veldetec.icon.pop.quiz.common.BaseQuizActivity;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.view.FreeCoinsOfferDialog;

/**
 * Handles survey callbacks for the host. It offers a survey through FreeCoinsOfferDialog, pays coins
 * on completion, and re-initialises the survey after completion, close or failure so another one
 * can load.
 */
public class SurveyListener implements AdCallbackListener {
    /**
     * The same host is used for the dialog flag, showing the survey and onPause.
     */
    AdapterHost host;

    public SurveyListener(AdapterHost host) {
        this.host = host;
    }

    @Override
    public void onSurveyReceived(boolean userHasCompletedSurveyBefore, int surveyPrice) {

        Logger.log("PollfishListenerForAskToSurveyActivity",
                "onPollfishSurveyReceived(), Pollfish dialog isBeingOpened [" + host.isDialogBeingOpened() + "]");
        // skip if the survey dialog is already being opened
        if (!host.isDialogBeingOpened()) {
            // ... and a dialog to ask the user to take the survey letting them know how many coins they can earn.
            final BaseQuizActivity activity = (BaseQuizActivity)host.getActivity();
            // A first survey offers 50 coins; a user who has completed one before is offered 30.
            int reward = 50;
            if (userHasCompletedSurveyBefore) {
                reward = 30;
            }
            final String message = String.format(activity.getString(R.string.take_survey_for_xx_coins), reward);
            final int coins = reward;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first Runnable calls host.show() to start the survey; the second calls
                    // host.onPause with the activity.
                    FreeCoinsOfferDialog dialog = new FreeCoinsOfferDialog(activity, new Runnable() {
                        @Override
                        public void run() {
                            host.show();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            host.onPause(activity);

                        }
                    }, message, coins, true);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            host.setDialogBeingOpened(false);
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            host.setDialogBeingOpened(false);
                        }
                    });
                    dialog.show();
                    // The flag is set after show, on the UI thread; cancel and dismiss both clear
                    // it.
                    host.setDialogBeingOpened(true);
                }
            });

        }
    }

    @Override
    public void onSurveyCompleted(boolean userIsEligibleForExtraNonAdCoins, int extraNonAdCoins) {

        // actually award the survey payouts.
        final BaseQuizActivity activity = (BaseQuizActivity)host.getActivity();
        // Eligible users get 30 coins, others 50, the reverse of how the flag's name reads.
        int amount = 0;
        if (userIsEligibleForExtraNonAdCoins) {
            amount = 30;
        } else {
            amount = 50;
        }
        // Coins are added on the calling thread, before the snackbar is posted to the UI thread.
        activity.coins.addAwardCoins(amount);

        final int coins = amount;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String viewText = String.format(activity.getString(R.string.award_some_coins_for_survey), coins);
                SnackbarUtil.make(activity, viewText, R.string.award_free_coins, -1).show();
                host.onPause(activity);
            }
        });

    }

    /**
     * No work is done when an ad is shown.
     */
    public void onAdShown() {
    }

    @Override
    public void onSurveyClosed() {
        host.onPause(host.getActivity());
    }

    @Override
    public void onSurveyNotAvailable() {
        host.onPause(host.getActivity());
    }
}
