/*
 * Builds the full-screen settings panel for the main screen. Its rows send feedback by email,
 * toggle sound, rate the game, reset progress after confirmation, and open the privacy policy when
 * the layout has that row; a close button ends it. Sound state lives in RewardPrefs, and a tick
 * view mirrors it. Rating and reset go through the shared GameProcessor, and a confirmed reset
 * then refreshes the main activity's star and coin display.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mimetra.appconfig.AppConfig;
import com.mimetra.appconfig.ApplicationMetaInfo;
import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.util.AppInstallChecker;
import com.mimetra.util.SnackbarUtil;

import veldetec.icon.pop.quiz.common.AppResources;
import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.MainActivityBase;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;
import veldetec.icon.pop.quiz.common.quiztype.RewardPrefs;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;

public class SettingsDialog extends Dialog {


    MainActivityBase activity;

    GameProcessor progress;

    public SettingsDialog(MainActivityBase activity, GameProcessor progress) {
        super(activity, AppResources.ButtonTextResources.Dialog);
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout depends on the quiz type; of the rows wired below, only the privacy-policy
        // row is checked for absence.
        setContentView(QuizTypeResolver.getDialogOptionLayout(activity));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        findViewById(AppResources.IdResources.layout_send_feedback).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requests an email to the configured support address, with a title built
                        // from the app name and null as the last argument; the click sound plays
                        // after the request.
                        AppInstallChecker.sendEmail(
                                activity, AppConfig.getSupportEmail(activity),
                                ApplicationMetaInfo.buildFeedbackTitle(activity, activity.getText(AppResources.StringResources.app_name).toString()),
                                null);

                        SoundPlayer.playButtonSound(activity);
                    }
                });


        final View soundTick = findViewById(AppResources.IdResources.sound_tick);

        // The tick's starting visibility is read from the stored preference, so it matches the
        // saved sound setting when the dialog opens.
        if(RewardPrefs.isSoundEnabled(activity)){
            soundTick.setVisibility(View.VISIBLE);
        }else{
            soundTick.setVisibility(View.INVISIBLE);
        }
        // Reads the stored value on every click instead of caching it, then writes the opposite
        // value and updates the tick. For example, with sound on, a click stores false and hides
        // the tick before the button sound is requested.
        View.OnClickListener toggleSoundListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RewardPrefs.isSoundEnabled(activity)) {
                    RewardPrefs.setSoundEnabled(activity, false);
                    soundTick.setVisibility(View.INVISIBLE);

                    SoundPlayer.playButtonSound(activity);

                } else {
                    RewardPrefs.setSoundEnabled(activity, true);
                    soundTick.setVisibility(View.VISIBLE);

                    SoundPlayer.playButtonSound(activity);
                }
            }
        };
        // The whole row and the square checkbox share one listener, so tapping either one flips
        // the setting once.
        findViewById(AppResources.IdResources.layout_sound_setting).setOnClickListener(toggleSoundListener);
        findViewById(AppResources.IdResources.sound_squre).setOnClickListener(toggleSoundListener);

        // link to rate the game
        findViewById(AppResources.IdResources.layout_to_rate_app).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPlayer.playButtonSound(activity);
                        // Rating is delegated to progress.rateApp; this dialog records no rated
                        // flag itself.
                        progress.rateApp(activity, false);
                    }
                });


        View resetView = findViewById(AppResources.IdResources.layout_reset);
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset asks for confirmation first. resetProgress runs only from the confirm
                // listener, and updateStarAndCoins follows so the main screen shows the reset state.
                SnackbarUtil.make(
                        activity,
                        null,
                        AppResources.StringResources.reset_dialog_content,
                        AppResources.StringResources.reset_dialog_title,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progress.resetProgress();
                                activity.updateStarAndCoins();
                            }
                        },
                        null).show();
            }
        });

        View privacyPolicy = findViewById(AppResources.IdResources.layout_privacypolicy);
        // The row is optional: when the chosen layout has no such view, nothing is wired and no
        // error occurs.
        if (privacyPolicy != null) {
            privacyPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundPlayer.playButtonSound(activity);
                    AppInstallChecker.openPrivacyPolicy(activity);
                }
            });
        }

        findViewById(AppResources.IdResources.btn_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close cancels the dialog without playing the click sound.
                        cancel();
                    }
                });

        // Runs last so the adjuster walks the view tree after all listeners and the tick state are
        // set.
        LayoutAdjuster.getInstance(activity).adjustViewTree(getWindow().getDecorView());
    }
}
