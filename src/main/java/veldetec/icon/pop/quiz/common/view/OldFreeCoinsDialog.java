/*
 * Builds a full-screen, title-less activity that lists ways to earn coins, one row per offer:
 * rating the app, liking one or two Facebook pages, sharing or following on Twitter, Google Plus,
 * subscribing on YouTube, watching a video ad, taking a survey and installing a promoted app.
 * bindCoinsRow fills every row the same way, then either wires its click listener or shows it as
 * disabled. Most clicks open a page or the market and set a preference flag, and onActivityResult
 * calls awardFreeCoins when any started activity returns. Video and survey coins are credited from
 * ad callbacks instead. The survey click handler and its callbacks share the surveyCompleted and
 * surveyCoins fields.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimetra.ad.adapter.AdapterHost;
import com.mimetra.ad.adapter.SurveyAdapter;
import com.mimetra.ad.adapter.callback.AbstractAdEventListener;
import com.mimetra.ad.adapter.callback.AdCallbackListener;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.activity.BaseApplication;
import com.mimetra.activity.config.PromoAppInstallationTracker;
import com.mimetra.activity.config.PromoAppLoader;
import com.mimetra.ads.promo.PromoApp;
import com.mimetra.appconfig.AppConfig;
import com.mimetra.bitmap.DrawableUtil;
import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.util.ActivityUtil;
import com.mimetra.util.Logger;
import com.mimetra.util.MarketUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.SnackbarUtil;

import veldetec.icon.pop.quiz.common.AppResources;
import veldetec.icon.pop.quiz.common.BaseQuizActivity;
import veldetec.icon.pop.quiz.common.DialogConfig;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;
import veldetec.icon.pop.quiz.common.quiztype.RewardPrefs;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;

public class OldFreeCoinsDialog extends BaseQuizActivity {
	/**
	 * True from onSurveyReceived until onSurveyCompleted or onSurveyNotAvailable; the survey row
	 * only calls adapterHost.show() while it is true, otherwise it shows the no-survey snackbar.
	 */
	boolean surveyCompleted = false;
	/**
	 * Shown on the survey row and credited by onSurveyCompleted; starts at 50 and drops to 30 once
	 * onSurveyReceived reports finished, and nothing in this class sets it back to 50.
	 */
	int surveyCoins = 50;

	@Override
	protected boolean shouldDisplayAd() {
		return false;
	}

	/**
	 * Fills the promoted-app row from the loaded promo app, or hides the row when none is
	 * returned. The coin label is 400 for a high-priority app and 250 otherwise, forced to 0 when
	 * install awards are off in the app meta-data. For example, a normal app with awards on shows
	 * "+250". Whenever a promo app is shown, the Facebook page-2 and Twitter share rows are
	 * hidden.
	 */
	private void setupAds(final Activity activity) {
		View adCoinsWidget;
		adCoinsWidget = findViewById(AppResources.IdResources.layout_download_game_coins);
		PromoApp app = PromoAppLoader.getPlanPromoApp((BaseApplication) activity.getApplication(), 1, true, false, PromoApp.CheckMode.Dont_Care);

		if (app == null) {
			adCoinsWidget.setVisibility(View.GONE);
		} else {
			final PromoApp promoApp = app;
			TextView nameText = ((TextView) adCoinsWidget.findViewById(AppResources.IdResources.free_award_name_text));
			nameText.setText(promoApp.appName);

			int coins = promoApp.isHighPriority() ? 400 : 250;

			// At 0 the row still shows "+0" and stays clickable, because enabled is passed as true
			// regardless.
			if (!AppMetaDataHandler.getAppMetaDataFromActivity(activity).awdInstEnabled) {
				coins = 0;
			}
			bindCoinsRow(adCoinsWidget, promoApp.loadImage(activity, promoApp.iconLocalName, AppResources.DrawableResources.ic_play_game_icon),
					AppResources.ShareResources.install_open_app_2_lines,
					coins,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SoundPlayer.playButtonSound(activity);
							MarketUtil.openMarket(activity, promoApp.packageName);
							// Only marks the package with the installation tracker; no coins are
							// added at this point.
							PromoAppInstallationTracker.markToAward(activity, promoApp.packageName, promoApp.appName);
							ActivityUtil.logEvent(ActivityUtil.AnalyticsEvent.HsAdInFreeCoinsClick, promoApp.packageName);
						}
					}, true, false);
			// The show event is logged once per setup, while the click event above is logged on
			// every click.
			ActivityUtil.logEvent(ActivityUtil.AnalyticsEvent.HsAdInFreeCoinsShow, promoApp.packageName);

			View fbCoinsWidget = findViewById(AppResources.IdResources.layout_fb_2_coins);
			if (fbCoinsWidget != null) {
				fbCoinsWidget.setVisibility(View.GONE);
			}

			View twitterCoinsWidget = findViewById(AppResources.IdResources.layout_twitter_share_coins);
			if (twitterCoinsWidget != null) {
				twitterCoinsWidget.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sets the icon, the text from a string resource id and a "+N" label, so coinVal 100 gives
	 * "+100". When enabled is false the disabled line is shown, the row is made non-clickable and
	 * no listener is attached. With screenshotHidden true the row is hidden under whiteAppEnabled
	 * and forced visible otherwise. With false its visibility is left as it was, so rows hidden
	 * earlier stay hidden.
	 */
	private void bindCoinsRow(View row, Bitmap icon, int textResId, int coinVal, View.OnClickListener onClickListener,
	                          boolean enabled, boolean screenshotHidden) {
		((ImageView) row.findViewById(AppResources.IdResources.free_award_icon)).setImageBitmap(icon);
		((TextView) row.findViewById(AppResources.IdResources.free_award_text)).setText(textResId);
		((TextView) row.findViewById(AppResources.IdResources.free_award_coins_number)).setText("+" + String.valueOf(coinVal));
		if (!enabled) {
			row.findViewById(AppResources.IdResources.disabled_line).setVisibility(View.VISIBLE);
			row.setClickable(false);
		} else {
			row.findViewById(AppResources.IdResources.disabled_line).setVisibility(View.GONE);
			row.setClickable(true);
			row.setOnClickListener(onClickListener);
		}
		if (screenshotHidden) {
			if (AppMetaDataHandler.getAppMetaDataFromActivity(this).whiteAppEnabled) {
				row.setVisibility(View.GONE);
			} else {
				row.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * With surveys disabled it hides the row (null-checked) and returns before touching the house
	 * adapter. Otherwise it binds the row at once and registers callbacks that update the shared
	 * fields and rebind the row. A click before any survey is received only shows the no-survey
	 * snackbar.
	 */
	private void setupSurveyCoins() {
		final OldFreeCoinsDialog dialog = this;
		final View surveyView = findViewById(AppResources.IdResources.layout_survey_coins);
		if(!AppMetaDataHandler.getAppMetaDataFromActivity(this).surveyEnabled){
			if(surveyView!=null) {
				surveyView.setVisibility(View.GONE);
			}
			return;
		}
		final AdapterHost adapterHost = ((BaseApplication) getApplication()).getHouseAdapter();
		// Rebinds the survey row so it shows the current coin amount.
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				bindCoinsRow(surveyView,
						DrawableUtil.decodeResource(dialog, AppResources.DrawableResources.icon_form),
						AppResources.ShareResources.take_survey,
						surveyCoins,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SoundPlayer.playButtonSound(dialog);
								if (surveyCompleted) {
									adapterHost.show();
								} else {
									SnackbarUtil.make(dialog,
											AppResources.ShareResources.no_survey_available,
											AppResources.ShareResources.take_survey, -1).show();
								}
							}
						}
						, true, false);
			}
		};
		// Binds the row straight away so it shows "+50" before any callback arrives; the same
		// runnable is reused later to show the new amount.
		runnable.run();
		adapterHost.setIncentiveListener(new AdCallbackListener() {
			public void onAdLoaded() {
				// Loading alone only hides the header progress; it does not mark a survey as
				// ready.
				hideHeaderProgress();
			}

			public void onAdStarted() {
			}

			@Override
			public void onSurveyReceived(boolean finished, int timeLeft) {
				hideHeaderProgress();
				surveyCompleted = true;
				// For example, a survey received with finished false keeps 50, while finished true
				// sets 30, and the rebind below changes the label to "+30".
				if (finished) {
					surveyCoins = 30;
				}
				// The rebind touches views, so it is posted to the UI thread instead of running
				// inside the callback.
				dialog.runOnUiThread(runnable);
			}

			@Override
			public void onSurveyNotAvailable() {
				surveyCompleted = false;
				hideHeaderProgress();
			}

			// Coins are credited on completion whatever the finished flag says, using the amount
			// current at that moment.
			@Override
			public void onSurveyCompleted(boolean finished, int timeLeft) {
				dialog.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						coins.addAwardCoins(surveyCoins);
						// Cleared after crediting, so the next click shows the no-survey snackbar
						// until another survey is received.
						surveyCompleted = false;
						// The amount is passed as a String, so the resource's placeholder must
						// accept a string argument.
						String toastString = String.format(dialog.getString(AppResources.ShareResources.award_some_coins_for_survey), String.valueOf(surveyCoins));
						SnackbarUtil.make(dialog,
								toastString,
								AppResources.ShareResources.award_free_coins, -1).show();
					}
				});
			}
		});
	}

	/**
	 * Finds the bar on the calling thread and posts only the visibility change, so it can be
	 * called from ad callbacks. It does nothing when the layout has no header progress bar.
	 */
	private void hideHeaderProgress() {
		final ProgressBar headerProgress = (ProgressBar) findViewById(AppResources.IdResources.pbHeaderProgress);
		if (headerProgress != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					headerProgress.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * Hides the row when video ads are off. The row is dereferenced without a null check, so the
	 * layout must contain it. The row shows "+10" and is hidden under whiteAppEnabled. A click
	 * shows the ad only if the adapter is both ready and available; otherwise it shows a no-video
	 * snackbar.
	 */
	private void setupWatchVideoCoins() {
		final OldFreeCoinsDialog dialog = this;
		View rowView = findViewById(AppResources.IdResources.layout_watch_video_coins);
		if(!AppMetaDataHandler.getAppMetaDataFromActivity(this).videoAdEnabled){
			rowView.setVisibility(View.GONE);
			return;
		}
		final SurveyAdapter adapter = getAdAdapter();
		bindCoinsRow(rowView,
				DrawableUtil.decodeResource(this, AppResources.DrawableResources.icon_watch_video),
				AppResources.ShareResources.watch_video_ad, 10,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundPlayer.playButtonSound(dialog);
						if (adapter.isReady()&& adapter.isAvailable()) {
							AbstractAdEventListener adCallback = new AbstractAdEventListener() {

								@Override
								public void onAdCompleted(String logText) {
									dialog.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (Logger.enabled) {
												Logger.debug("OldFreeCoinsDialog", "onUnityAdsFinishCompleted() unityAds");
											}
											// The message repeats the row's +10.
											coins.awardSmallCoins();
											SnackbarUtil.make(dialog,
													"\nYou have been awarded 10 coins for watching the video.\n",
													AppResources.ShareResources.award_free_coins, -1).show();
										}
									});
								}

								// A skipped ad or one ending in an error only shows the no-award
								// snackbar; only onAdCompleted credits coins.
								@Override
								public void onAdSkipped(String logText) {
									dialog.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (Logger.enabled) {
												Logger.debug("OldFreeCoinsDialog", "onUnityAdsFinishSkipped() unityAds");
											}
											SnackbarUtil.make(dialog,
													AppResources.ShareResources.video_complete_no_award,
													AppResources.ShareResources.watch_video_ad, -1).show();
										}
									});
								}

								@Override
								public void onAdFinishedWithError(String logText) {
									dialog.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (Logger.enabled) {
												Logger.debug("OldFreeCoinsDialog", "onUnityAdsFinishError() unityAds");
											}
											SnackbarUtil.make(dialog,
													AppResources.ShareResources.video_complete_no_award,
													AppResources.ShareResources.watch_video_ad, -1).show();
										}
									});
								}
							};
							// Set before show so callbacks from this showing reach the new
							// listener; each click replaces the previous one.
							adapter.setListener(adCallback);
							adapter.show(dialog);
						} else {
							SnackbarUtil.make(dialog,
									AppResources.ShareResources.no_video_ad_available,
									AppResources.ShareResources.watch_video_ad, -1).show();
						}
					}
				}, true, true
		);
	}

	/**
	 * The result code is 1 (RESULT_FIRST_USER). That is distinct from
	 * both OK and canceled.
	 */
	private void closeWithResult() {
		// The launching intent is handed back unchanged as the result data.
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
	protected boolean isInterstitialAllowed() {
		return false;
	}

	@Override
	protected boolean shouldAwardFreeCoins() {
		return true;
	}

	@Override
	protected boolean isInterstitialDisabled() {
		return true;
	}


	/**
	 * Logs when logging is on, then calls awardFreeCoins whatever the request or response code.
	 * Any return from the market, browser or share screens started here therefore reaches it.
	 */
	@Override
	public void onActivityResult(int request, int response, Intent extras) {
		super.onActivityResult(request, response, extras);
		if (extras != null) {
			if (Logger.enabled) {
				Logger.info("OldFreeCoinsDialog", "Extras = " + extras.getExtras());
				Logger.info("OldFreeCoinsDialog", "Action = " + extras.getAction());
				Logger.info("OldFreeCoinsDialog", "Data = " + extras.getData());
			}
		}

		if (Logger.enabled) {
			Logger.info("OldFreeCoinsDialog", "request = " + request);
			Logger.info("OldFreeCoinsDialog", "response = " + response);
		}

		awardFreeCoins();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		final OldFreeCoinsDialog dialog = this;
		setContentView(QuizTypeResolver.getDialogFreeCoinsLayout(this));
		// The window fills the screen in both directions.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


		// The rate row offers 160 coins and is disabled once the rating award has been given. The
		// click marks the app as rated right after opening its market page.
		View rowView = findViewById(AppResources.IdResources.layout_rate_coins);
		if(!AppMetaDataHandler.getAppMetaDataFromActivity(this).rateAppEnabled){
			rowView.setVisibility(View.GONE);
		}else {
			bindCoinsRow(rowView,
					DrawableUtil.decodeResource(this, AppResources.DrawableResources.icon_rate_star),
					AppResources.ShareResources.to_rate_game, 160, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SoundPlayer.playButtonSound(dialog);
							MarketUtil.openMarket(dialog, getPackageName());
							SettingsCommonUtil.setAppRated(dialog, true);
						}
					}
					, !SettingsCommonUtil.isAwardedRateApp(this), false
			);
		}
		View coinsRow = findViewById(AppResources.IdResources.layout_fb_coins);
		// The page-1 row is hidden once liked, so when it is bound the enabled argument !isFbLiked
		// is always true.
		if (RewardPrefs.isFbLiked(this,1)) {
			coinsRow.setVisibility(View.GONE);
		} else {
			bindCoinsRow(coinsRow,
					DrawableUtil.decodeResource(this, AppResources.DrawableResources.icon_fb_like_1),
					AppResources.ShareResources.like_on_facebook_page_1
					, 100, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SoundPlayer.playButtonSound(dialog);
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(dialog.getText(AppResources.ShareResources.like_facebook_url).toString()));
							startActivity(intent);
							// Set as soon as the page is opened, so the next time this screen is
							// created the row is hidden.
							RewardPrefs.setFbLiked(dialog,true, 1);
						}
					}
					, !RewardPrefs.isFbLiked(this,1), false
			);
		}

		coinsRow = findViewById(AppResources.IdResources.layout_fb_2_coins);

		// Page 2 is offered only for word or pics quiz types and only until it is liked.
		if (!QuizTypeResolver.isWordOrPicsQuiz(this) || RewardPrefs.isFbLiked(this,2)) {
			coinsRow.setVisibility(View.GONE);
		} else {
			final String pageUrl = AppConfig.getFacebookPageUrl(this);
			// Checked before binding, so onCreate fails here when page 2 would be offered without
			// a configured URL, and the click listener never sees null.
			if (pageUrl==null){
				throw new IllegalStateException("The FB Like Page 2 has not been set! ");
			}
			bindCoinsRow(coinsRow,
					DrawableUtil.decodeResource(this, AppResources.DrawableResources.icon_fb_like_2),
					AppResources.ShareResources.like_on_facebook_page_2
					, 100, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SoundPlayer.playButtonSound(dialog);
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(pageUrl));
							startActivity(intent);
							RewardPrefs.setFbLiked(dialog,true, 2);
						}
					}
					, !RewardPrefs.isFbLiked(this,2), false
			);
		}
		coinsRow = findViewById(AppResources.IdResources.layout_fb_share_coins);
		if (coinsRow!=null){
			coinsRow.setVisibility(View.GONE);
		}
		// The Twitter share row stays visible but is disabled once shared; setupAds may still hide
		// it later when a promo app exists.
		coinsRow = findViewById(AppResources.IdResources.layout_twitter_share_coins);
		bindCoinsRow(coinsRow,
				DrawableUtil.decodeResource(this, AppResources.DrawableResources.icon_twitter_2),
				AppResources.ShareResources.share_twitter_1
				, 100, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SoundPlayer.playButtonSound(dialog);
						// Shares the app share text together with the coins object's short
						// description.
						MarketUtil.share(dialog,
								getString(AppResources.ShareResources.app_share_string),
								coins.getShortDescription());
						RewardPrefs.setTwitterShared(dialog,true);
					}
				}
				, !RewardPrefs.isTwitterShared(this), false
		);

		coinsRow = findViewById(AppResources.IdResources.layout_twitter_coins);
		bindCoinsRow(coinsRow,
				DrawableUtil.decodeResource(this, AppResources.DrawableResources.twitter_icon),
				AppResources.ShareResources.follow_twitter_1
				, 100, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SoundPlayer.playButtonSound(dialog);
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(dialog.getText(AppResources.ShareResources.follow_twitter_url).toString()));
						startActivity(intent);
						RewardPrefs.setTwitterFollowed(dialog, true);
					}
				}
				, !RewardPrefs.isTwitterFollowed(this), false
		);

		// The Google Plus row opens this app's own market page, and it is the only social row
		// hidden under whiteAppEnabled.
		coinsRow = findViewById(AppResources.IdResources.layout_googleplus_coins);
		bindCoinsRow(coinsRow,
				DrawableUtil.decodeResource(this, AppResources.DrawableResources.gplus_2),
				AppResources.ShareResources.gplus_add_1
				, 100, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SoundPlayer.playButtonSound(dialog);
						MarketUtil.openMarket(dialog, getPackageName());
						SettingsCommonUtil.setPlusOned(dialog, true);
					}
				}
				, !SettingsCommonUtil.isPlusOned(this), true
		);

		coinsRow = findViewById(AppResources.IdResources.layout_subscribe_youtube_coins);
		bindCoinsRow(coinsRow,
				DrawableUtil.decodeResource(this, AppResources.DrawableResources.icon_youtube),
				AppResources.ShareResources.subscribe_youtube
				, 100, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SoundPlayer.playButtonSound(dialog);
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(dialog.getText(AppResources.ShareResources.subscribe_youtube_url).toString()));
						startActivity(intent);
						RewardPrefs.setYoutubeSubscribed(dialog, true);
					}
				}
				, !RewardPrefs.isYoutubeSubscribed(this), false
		);
		// These run after the fixed rows, and setupAds comes last so its hiding of the page-2 and
		// Twitter share rows overrides what was set above.
		setupWatchVideoCoins();
		setupSurveyCoins();
		setupAds(this);

		findViewById(AppResources.IdResources.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeWithResult();
			}
		});
		// Runs after every row is bound and its visibility set, so the adjuster walks the final
		// view tree.
		LayoutAdjuster.getInstance(this).adjustViewTree(this.getWindow().getDecorView());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
