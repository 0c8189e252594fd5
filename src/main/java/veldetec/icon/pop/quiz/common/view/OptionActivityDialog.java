/*
 * Shows a full-screen, title-less options dialog with rows for sending feedback by email, toggling
 * sound, rating the app, resetting progress after confirmation, opening the privacy policy and
 * closing. The sound tick mirrors the stored sound preference, and two views share one listener
 * that flips it. Under whiteAppEnabled the feedback, rate and privacy rows are hidden.
 * activityHelper receives activity results and start/stop calls only when it is non-null.
 */
package veldetec.icon.pop.quiz.common.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.appconfig.AppConfig;
import com.mimetra.appconfig.ApplicationMetaInfo;
import com.mimetra.helper.ActivityHelper;
import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.util.AppInstallChecker;
import com.mimetra.util.Logger;
import com.mimetra.util.SnackbarUtil;

import veldetec.icon.pop.quiz.common.AppResources;
import veldetec.icon.pop.quiz.common.BaseQuizActivity;
import veldetec.icon.pop.quiz.common.DialogConfig;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;
import veldetec.icon.pop.quiz.common.quiztype.RewardPrefs;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;

public class OptionActivityDialog extends BaseQuizActivity {
	/**
	 * Every use is null-checked, so while it is unset, results are only logged and lifecycle calls
	 * go only to super.
	 */
	ActivityHelper activityHelper;

	@Override
	protected boolean shouldDisplayAd() {
		return false;
	}

	@Override
	protected boolean isInterstitialDisabled() {
		return true;
	}
	/**
	 * Logs the intent and codes when logging is on, then forwards all three to the helper if one
	 * is set.
	 */
	@Override
	protected void onActivityResult(int request, int response, Intent extras) {
		super.onActivityResult(request, response, extras);
		if (extras != null) {
			if (Logger.enabled) {
				Logger.info("OptionActivityDialog", "Extras = " + extras.getExtras());
				Logger.info("OptionActivityDialog", "Action = " + extras.getAction());
				Logger.info("OptionActivityDialog", "Data = " + extras.getData());
			}

		}

		if (Logger.enabled) {
			Logger.info("OptionActivityDialog", "request = " + request);
		}

		if (Logger.enabled) {
			Logger.info("OptionActivityDialog", "response = " + response);
		}
		if(activityHelper!=null){
			activityHelper.handleResult(request,response,extras);
		}

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		setContentView(QuizTypeResolver.getDialogOptionLayout(this));
		this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		final OptionActivityDialog dialog = this;

		View sendFeedbackRow = findViewById(AppResources.IdResources.layout_send_feedback);
		sendFeedbackRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Addresses the support email, builds the title from the app name and passes null
				// as the last argument.
				AppInstallChecker.sendEmail(dialog, AppConfig.getSupportEmail(dialog),
						ApplicationMetaInfo.buildFeedbackTitle(dialog, dialog.getText(AppResources.ShareResources.app_name).toString()), null);
				SoundPlayer.playButtonSound(dialog);
			}
		});
		// The tick's initial state is read from preferences once, at creation.
		final View soundTick = findViewById(AppResources.IdResources.sound_tick);
		if (RewardPrefs.isSoundEnabled(this)) {
			soundTick.setVisibility(View.VISIBLE);
		} else {
			soundTick.setVisibility(View.INVISIBLE);
		}
		// Both branches store the new value, update the tick and play the button sound. The
		// listener is shared by the row and the square, so both flip the same preference.
		View.OnClickListener soudSwitchListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (RewardPrefs.isSoundEnabled(dialog)) {
					RewardPrefs.setSoundEnabled(dialog, false);
					soundTick.setVisibility(View.INVISIBLE);
					SoundPlayer.playButtonSound(dialog);
				} else {
					RewardPrefs.setSoundEnabled(dialog, true);
					soundTick.setVisibility(View.VISIBLE);
					SoundPlayer.playButtonSound(dialog);
				}
			}
		};
		findViewById(AppResources.IdResources.layout_sound_setting).setOnClickListener(soudSwitchListener);
		findViewById(AppResources.IdResources.sound_squre).setOnClickListener(soudSwitchListener);
		View rateRow = findViewById(AppResources.IdResources.layout_to_rate_app);
		rateRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundPlayer.playButtonSound(dialog);
				// Rating is delegated to the coins object.
				coins.rateApp(dialog, false);
			}
		});

		findViewById(AppResources.IdResources.layout_reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a confirmation from the title and content resources. Progress is reset
				// only from the listener passed here, and updateStarAndCoins is empty in this
				// class, so nothing on screen refreshes.
				SnackbarUtil.make(dialog,
						null,
						AppResources.ShareResources.reset_dialog_content, AppResources.ShareResources.reset_dialog_title,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								coins.resetProgress();
								dialog.updateStarAndCoins();
							}
						}
						, null).show();

			}
		});
		// The privacy row is null-checked. Under whiteAppEnabled it is hidden and gets no
		// listener; otherwise it opens the privacy policy.
		View privacyRow = findViewById(AppResources.IdResources.layout_privacypolicy);
		if (privacyRow!=null) {
			if (AppMetaDataHandler.getAppMetaDataFromActivity(this).whiteAppEnabled) {
				privacyRow.setVisibility(View.GONE);
			} else {
				privacyRow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundPlayer.playButtonSound(dialog);
						AppInstallChecker.openPrivacyPolicy(dialog);
					}
				});
			}
		}

		findViewById(AppResources.IdResources.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeWithResult();
			}
		});
		// Hidden after their listeners are attached, so these rows keep listeners but cannot be
		// seen or tapped.
		if(AppMetaDataHandler.getAppMetaDataFromActivity(this).whiteAppEnabled) {
			sendFeedbackRow.setVisibility(View.GONE);
			rateRow.setVisibility(View.GONE);
		}
		LayoutAdjuster.getInstance(this).adjustViewTree(this.getWindow().getDecorView());
	}

	@Override
	public void onStart() {
		super.onStart();
		if(activityHelper!=null){
			activityHelper.start();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		if(activityHelper!=null){
			activityHelper.stop();
		}
	}
	/**
	 * The result code is RESULT_FIRST_USER, which is 1, so the caller can tell it apart from OK
	 * and canceled.
	 */
	private void closeWithResult() {
		// The launching intent is returned unchanged as the result data.
		setResult(RESULT_FIRST_USER, getIntent());
		finish();
	}

	@Override
	protected DialogConfig getDialogConfig() {
		return null;
	}

	@Override
	protected void updateStarAndCoins() {
	}

	@Override
	protected boolean shouldAwardFreeCoins() {
		return true;
	}

}
