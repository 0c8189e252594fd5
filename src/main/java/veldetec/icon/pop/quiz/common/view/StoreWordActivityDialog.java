/*
 * Shows a full-screen store dialog where the player buys coin packs or ad removal, and earns free
 * coins by rating the app, taking a survey, watching a video ad or installing a promoted app.
 * onCreate builds every row once. It wires the price buttons to purchaseProduct and starts the
 * billing helper that the app's isAmazon flag selects. Each setup method then either hides its
 * row, when the matching metadata flag is off, or binds the row through bindAwardView. Survey and
 * video results arrive through callbacks from the application's ad adapters, so award and snackbar
 * work is posted with runOnUiThread. The lifecycle hooks query, restore and dispose the billing
 * helper in step with the activity.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.mimetra.iap.amazon.AmazonIapWrapper;
import com.mimetra.iap.googleplay.GoogleIapHelper;
import com.mimetra.bitmap.DrawableUtil;
import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.util.ActivityUtil;
import com.mimetra.util.Logger;
import com.mimetra.util.MarketUtil;
import com.mimetra.util.NetworkUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.SnackbarUtil;

import veldetec.icon.pop.quiz.common.BaseQuizActivity;
import veldetec.icon.pop.quiz.common.DialogConfig;
import veldetec.icon.pop.quiz.common.iap.IapWorker;
import veldetec.icon.pop.quiz.common.iap.ProductCatalog;
import veldetec.icon.pop.quiz.common.iap.RestoreListener;
import veldetec.icon.pop.quiz.common.AppResources.DrawableResources;
import veldetec.icon.pop.quiz.common.AppResources.ShareResources;
import veldetec.icon.pop.quiz.common.AppResources.IdResources;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;
import veldetec.icon.pop.quiz.common.quiztype.ThemeIds;

public class StoreWordActivityDialog extends BaseQuizActivity {

    /**
     * Google billing helper. Only initBilling sets it, on non-Amazon builds, and disposeIapHelper
     * clears it to null, so onActivityResult must test it for null.
     */
    GoogleIapHelper iapHelper;
    /**
     * Amazon billing helper, set only when isAmazon is true. The Amazon branches of resumeBilling
     * and pauseBilling use it without a null check, so initBilling must run before them.
     */
    AmazonIapWrapper amazonIapHelper;
    /**
     * Refers to this same activity once onCreate assigns it. Until then it is null, so the setup
     * methods and click listeners that use it must run after that assignment.
     */
    BaseQuizActivity hostActivity;

    /**
     * Becomes true when the survey adapter reports an available survey. It becomes false when none
     * is available or after an award. A click on the survey row opens the survey only while it is
     * true.
     */
    boolean surveyCompleted = false;
    /**
     * Coins shown on the survey row and added when the survey completes. It starts at 50 and drops
     * to 30 once onSurveyReceived reports visible as true; the row then reads +30 and completion
     * adds 30.
     */
    int surveyCoins = 50;

    /**
     * Runs last in onCreate. The survey state is cleared when metadata requests a reset or when
     * surveys are enabled at all.
     */
    private void checkSurveyState() {
		if (AppMetaDataHandler.getAppMetaDataFromActivity(this).resetSurvey
			|| AppMetaDataHandler.getAppMetaDataFromActivity(this).surveyEnabled) {
			clearSurveyState();
		}
    }

    private void setupSurveyButton(){
		final View takeSurveyView = findViewById(IdResources.btn_take_survey);
		// When surveys are disabled, the row is hidden and no listener is registered on the
		// adapter. The null check allows layouts that have no survey row.
		if (!AppMetaDataHandler.getAppMetaDataFromActivity(hostActivity).surveyEnabled) {
			if (takeSurveyView != null) {
				takeSurveyView.setVisibility(View.GONE);
			}
			return;
		}

        // The house adapter belongs to the application, not to this activity. The listener
        // registered below therefore stays in place after this screen closes, unless onDestroy
        // clears it.
        final AdapterHost houseAdapter = ((BaseApplication)getApplication()).getHouseAdapter();
		final Runnable runnable;
		final StoreWordActivityDialog dialog = this;
			// Kept as a Runnable so the same binding can run again on the UI thread after
			// onSurveyReceived changes surveyCoins, which redraws the +coins label.
			runnable = new Runnable() {
				@Override
				public void run() {
					bindAwardView(takeSurveyView, DrawableUtil.decodeResource(dialog, DrawableResources.icon_form),
						ShareResources.take_survey, surveyCoins,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SoundPlayer.playButtonSound(hostActivity);
								// Opens the survey only after the adapter has reported one.
								// Otherwise a snackbar tells the player that no survey is
								// available.
								if (surveyCompleted) {
									houseAdapter.show();
								}
								else {
									SnackbarUtil.make(hostActivity, ShareResources.no_survey_available, ShareResources.take_survey, -1).show();
								}
							}
						}, true, false);
				}
			};
		// Binds the row at once with the starting coin value, so the row appears before any
		// adapter callback arrives.
		runnable.run();
        houseAdapter.setIncentiveListener(new AdCallbackListener() {
            // Every adapter callback that hides the header progress bar may arrive on any thread.
            // That is acceptable because hideProgressBar posts the change to the UI thread itself.
            public void onBeforeAd() {
				hideProgressBar();
			}

			@Override
			public void onSurveyReceived(boolean visible, int awardCoins) {
				hideProgressBar();
				surveyCompleted = true;
				if (visible) {
					surveyCoins = 30;
				}
				// The rebind is posted to the UI thread because nothing here guarantees that the
				// callback runs on the main thread.
				hostActivity.runOnUiThread(runnable);
			}

            @Override
            public void onSurveyNotAvailable() {
				// From now on, clicks on the row show the no-survey snackbar instead of opening
				// the adapter.
				surveyCompleted = false;
				hideProgressBar();
            }

			@Override
			public void onSurveyCompleted(boolean visible, int awardCoins) {
				hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Adds this screen's surveyCoins value, not the awardCoins argument. It
                        // then resets surveyCompleted, so the next click needs a fresh
                        // onSurveyReceived before it can open a survey.
                        coins.addAwardCoins(surveyCoins);
                        surveyCompleted = false;
                        String message = String.format(hostActivity.getString(ShareResources.award_some_coins_for_survey),
                            String.valueOf(surveyCoins));
						SnackbarUtil.make(hostActivity, message, ShareResources.award_free_coins, -1).show();
                    }
                });
            }

            @Override
            public void onUserNotEligible() {
			}
		});
    }

    private void clearSurveyState() {
    }

    private void hideProgressBar() {
        // The lookup happens on the calling thread and only the visibility change is posted. With
        // a layout that has no pbHeaderProgress view, the method does nothing.
        final ProgressBar progressBar = (ProgressBar)findViewById(IdResources.pbHeaderProgress);
        if(progressBar != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected DialogConfig getDialogConfig() {
        return null;
    }

    /**
     * This override, the one above and the two around it tell the base class that the store screen
     * shows no interstitials or other ads.
     */
    @Override
    protected boolean isInterstitialDisabled() {
        return true;
    }

    @Override
    protected boolean shouldDisplayAd() {
        return false;
    }

    @Override
    protected boolean isInterstitialAllowed() {
        return false;
    }

    private void finishWithResult() {
        // Returns the launching intent with RESULT_FIRST_USER. Inside this class, the close button
        // is the only caller.
        setResult(RESULT_FIRST_USER, getIntent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Logger.enabled) {
            Logger.log("StoreWordActivityDialog", "onActivityResult("+requestCode + "," + resultCode + "," + data);
        }
        // The Google helper gets the first chance at each result, including its purchase flow,
        // which uses request code 10001. The superclass sees a result only when no helper exists
        // or the helper declines it.
        if (iapHelper != null && !iapHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (iapHelper == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (Logger.enabled) {
                Logger.log("StoreWordActivityDialog", "onActivityResult handled by IABUtil - GpIapWrapper");
            }
        }
    }

    private void setupFreeCoinsButton() {
        final StoreWordActivityDialog dialog = this;
        findViewById(IdResources.layout_get_free_coins).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
				// Image quizzes reuse this activity's own intent, extras included, and start the
				// newer free-coins dialog with request code 2. setClass changes that shared intent
				// object, so finishWithResult later returns it with the free-coins class. Other
				// quiz types start the older dialog with an empty intent and request code 4.
				if (QuizTypeResolver.isAnyImageQuiz(dialog)) {
					Intent intent = dialog.getIntent();
					intent.setClass(dialog, FreeCoinsActivityDialog.class);
					dialog.startActivityForResult(intent, 2);

					if (Logger.enabled) {
						Logger.log("StoreWordActivityDialog", "Open Free Coins Activity Dialog");
					}
				}
				else {
					Intent intent = new Intent();
					intent.setClass(dialog, OldFreeCoinsDialog.class);
					dialog.startActivityForResult(intent, 4);
				}
            }
        });

		// A color of zero means no tint. Only the project check picks the brown theme color, and
		// bindAwardView repeats the same rule.
		int color = 0;
		if (AppConfig.isProjectTwentyEight(this)) {
			color = getResources().getColor(ThemeIds.brownColor);
		}

		TextView tvCoins = (TextView) findViewById(IdResources.tv_get_free_coins);
		if (color != 0) {
			tvCoins.setTextColor(color);
		}
    }

	private void setupWatchVideoButton() {
		View videoView = findViewById(IdResources.layout_watch_video_coins);
		// Hidden when video ads are disabled in metadata. Otherwise the row is bound with a fixed
		// +10 label, which matches the 10 coins named in the completion message.
		if (!AppMetaDataHandler.getAppMetaDataFromActivity(this).videoAdEnabled) {
			if (videoView != null) {
				videoView.setVisibility(View.GONE);
			}
			return;
		}

		final SurveyAdapter adapter = getAdAdapter();
        final StoreWordActivityDialog dialog = this;
        bindAwardView(videoView, DrawableUtil.decodeResource(this, DrawableResources.icon_watch_video),
                    ShareResources.watch_video_ad, 10,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SoundPlayer.playButtonSound(hostActivity);
		                    // The network is checked first, then the adapter must be both
		                    // initialized and ready. Any other state shows the no-video snackbar.
		                    if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
			                    SnackbarUtil.make(hostActivity, ShareResources.no_internet, ShareResources.watch_video_ad, -1).show();
		                    }
							else if (adapter.isInitialized() && adapter.isReady()) {
								// Each click sets a new listener on the adapter before showing the
								// ad. Each playback outcome posts its UI work to the main thread.
								AbstractAdEventListener listener
									= new AbstractAdEventListener() {
										@Override
										public void onAdCompleted(String placementId) {
											dialog.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (Logger.enabled) {
                                                        Logger.log("StoreWordActivityDialog", "onUnityAdsFinishCompleted() unityAds");
                                                    }
                                                    // Only a completed video awards coins. A skipped or
                                                    // failed playback shows the same no-award message.
                                                    coins.awardSmallCoins();
                                                    SnackbarUtil.make(dialog,
														"\nYou have been awarded 10 coins for watching the video.\n",
														ShareResources.award_free_coins, -1).show();
                                                }
                                            });
										}

										@Override
										public void onAdSkipped(String placementId) {
											dialog.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (Logger.enabled) {
                                                        Logger.log("StoreWordActivityDialog", "onUnityAdsFinishSkipped() unityAds");
                                                    }
                                                    SnackbarUtil.make(dialog, ShareResources.video_complete_no_award, ShareResources.watch_video_ad, -1).show();
                                                }
                                            });
										}

										@Override
										public void onAdFinishedWithError(String placementId) {
											dialog.runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    if (Logger.enabled) {
                                                        Logger.log("StoreWordActivityDialog", "onUnityAdsFinishError() unityAds");
                                                    }
                                                    SnackbarUtil.make(dialog, ShareResources.video_complete_no_award, ShareResources.watch_video_ad, -1).show();
                                                }
                                            });
										}
									};
								adapter.setListener(listener);
								adapter.show(dialog);
							}
							else {
				                SnackbarUtil.make(hostActivity, ShareResources.no_video_ad_available , ShareResources.watch_video_ad, -1).show();
			                }
		                }
	                }, true, false);
    }

	private void setupAds(final Activity activity) {
		View downloadView = findViewById(IdResources.layout_download_game_coins);
		// Asks the loader for one promoted app. A null result hides the download row and returns
		// early, which also skips hiding the social rows further down.
		final PromoApp promoApp = PromoAppLoader.getPlanPromoApp((BaseApplication)(activity.getApplication()),
                1,
                true,
                false,
                PromoApp.CheckMode.Dont_Care);
        if (promoApp == null) {
			downloadView.setVisibility(View.GONE);
			return;
		}

		((TextView)downloadView.findViewById(IdResources.free_award_name_text)).setText(promoApp.appName);

        // Example: a high-priority promo shows +400 and a normal one +250. When awdInstEnabled is
        // off, the value is 0 and bindAwardView hides the coin label instead.
        int ad_coins = 250;
        if (promoApp.isHighPriority()) {
            ad_coins = 400;
        }
		int value = AppMetaDataHandler.getAppMetaDataFromActivity(hostActivity).awdInstEnabled? ad_coins:0;

		bindAwardView(downloadView, promoApp.loadImage(activity, promoApp.iconLocalName, DrawableResources.ic_play_game_icon),
			ShareResources.install_open_app_2_lines, value,
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SoundPlayer.playButtonSound(activity);
					// Opens the store page and records the package for a later install award, then
					// logs the click. The show event below is logged once each time the row is
					// bound.
					MarketUtil.openMarket(activity, promoApp.packageName);
					PromoAppInstallationTracker.markToAward(activity, promoApp.packageName, promoApp.appName);
					ActivityUtil.logEvent(ActivityUtil.AnalyticsEvent.HsAdInFreeCoinsClick, promoApp.packageName);
				}
			}, true, false);
		ActivityUtil.logEvent(ActivityUtil.AnalyticsEvent.HsAdInFreeCoinsShow, promoApp.packageName);

		{
			// When a promo app exists, the social-share coin rows are hidden. A missing row view
			// is tolerated.
			View fbCoinsView = findViewById(IdResources.layout_fb_2_coins);
			if (fbCoinsView != null) {
				fbCoinsView.setVisibility(View.GONE);
			}
		}
		{
			View twitterCoinsView = findViewById(IdResources.layout_twitter_share_coins);
			if (twitterCoinsView != null) {
				twitterCoinsView.setVisibility(View.GONE);
			}
		}
    }

	/**
	 * Fills a reusable award row with an icon, a label, an optional coin count and click handling.
	 * The icon, text, coin and disabled-line views must exist inside the row, because they are
	 * used without null checks. When enabled is false, the disabled line shows and the row takes
	 * no clicks.
	 */
	private void bindAwardView(View view, Bitmap icon, int textResId, int coins, View.OnClickListener listener, boolean enabled, boolean controlByRemoveAd) {
		ImageView iv = (ImageView) view.findViewById(IdResources.free_award_icon);
		iv.setImageBitmap(icon);

		int color = 0;
		if (AppConfig.isProjectTwentyEight(this)) {
			color = getResources().getColor(ThemeIds.brownColor);
		}

		TextView txt = (TextView) view.findViewById(IdResources.free_award_text);
		txt.setText(textResId);
		if (color != 0 && txt != null) {
			txt.setTextColor(color);
		}

		TextView tvName = (TextView) view.findViewById(IdResources.free_award_name_text);
		if (color != 0 && tvName != null) {
			tvName.setTextColor(color);
		}

		TextView tvCoins = (TextView) view.findViewById(IdResources.free_award_coins_number);
		// A count of zero or less makes the coin icon and number INVISIBLE rather than GONE, so
		// the row keeps its spacing.
		if (coins > 0) {
			view.findViewById(IdResources.coins_icon_0).setVisibility(View.VISIBLE);
			tvCoins.setVisibility(View.VISIBLE);

			tvCoins.setText("+" + String.valueOf(coins));
			if (color != 0 && tvCoins != null) {
				tvCoins.setTextColor(color);
			}
		}
		else {
			view.findViewById(IdResources.coins_icon_0).setVisibility(View.INVISIBLE);
			tvCoins.setVisibility(View.INVISIBLE);
		}

		if (!enabled) {
			View disabledLine = view.findViewById(IdResources.disabled_line);
			disabledLine.setVisibility(View.VISIBLE);

			view.setClickable(false);
		}
		else {
			View disabledLine = view.findViewById(IdResources.disabled_line);
			disabledLine.setVisibility(View.GONE);

			view.setClickable(true);
			view.setOnClickListener(listener);

		}

		// With controlByRemoveAd set, the row is hidden on Amazon builds and shown on others.
		// Every caller here passes false, so the row keeps the visibility it already has.
		if (controlByRemoveAd) {
			if (AppMetaDataHandler.getAppMetaDataFromActivity(this).isAmazon) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

    /**
     * Sends a SKU to whichever billing helper initBilling created. Google purchases use request
     * code 10001, which onActivityResult routes back to the helper.
     */
    private void purchaseProduct(String sku) {
        if (AppMetaDataHandler.getAppMetaDataFromActivity(this).isAmazon) {
            if (Logger.enabled) {
                Logger.log("StoreWordActivityDialog", "doing Amazon V2 IAP");
            }

            amazonIapHelper.purchase(sku);
        } else {
            iapHelper.purchase(this, sku, 10001);
        }
    }

    /**
     * Exactly one helper is created, chosen by isAmazon. Either one gets a RestoreListener and is
     * started immediately.
     */
    private void initBilling() {
        if (AppMetaDataHandler.getAppMetaDataFromActivity(this).isAmazon) {
	        amazonIapHelper = new AmazonIapWrapper(this, getBaseApplication(), new RestoreListener());
            amazonIapHelper.start();
        } else {
	        iapHelper = new GoogleIapHelper(this, getBaseApplication(), new RestoreListener());
	        iapHelper.start();
        }
    }

    private void onStartBilling() {
        if (AppMetaDataHandler.getAppMetaDataFromActivity(this).isAmazon) {
        }
    }

    private void resumeBilling() {
        // On Amazon builds, purchases are queried on every resume. Google builds do nothing here.
        if (AppMetaDataHandler.getAppMetaDataFromActivity(this).isAmazon) {
            amazonIapHelper.queryPurchases();
        }
    }

    private void pauseBilling() {
        if (AppMetaDataHandler.getAppMetaDataFromActivity(this).isAmazon) {
            // On Amazon builds, a restore runs on every pause.
            amazonIapHelper.restore();
        }
    }

    private void disposeBillingIfNeeded() {
        // Only the Google helper is disposed here. The Amazon helper is left untouched.
        if (!AppMetaDataHandler.getAppMetaDataFromActivity(this).isAmazon) {
            disposeIapHelper();
        }
    }

	/**
     * Dispose of billing service
     */
    private void disposeIapHelper() {
        if (iapHelper != null) {
            iapHelper.dispose();
            iapHelper = null;
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, which runs later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// The layout is chosen per quiz type. The transparent background and match-parent size set
		// after it let the layout draw the visible dialog across the whole window.
		int layout = QuizTypeResolver.getDialogStoreWordLayout(this);
		setContentView(layout);

		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		hostActivity = this;

		final View rateCoinsView = findViewById(IdResources.coins_rate);
		// The rating row is hidden when rating is disabled in metadata, or once the rating award
		// has been granted. A click only opens this app's market page and marks the app as rated;
		// no coins are added here.
		if (!AppMetaDataHandler.getAppMetaDataFromActivity(this).rateAppEnabled) {
			rateCoinsView.setVisibility(View.GONE);
		} else {
			rateCoinsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SoundPlayer.playButtonSound(hostActivity);
					MarketUtil.openMarket(hostActivity, hostActivity.getPackageName());
					SettingsCommonUtil.setAppRated(hostActivity, true);
				}
			});
			if (SettingsCommonUtil.isAwardedRateApp(hostActivity)) {
				rateCoinsView.setVisibility(View.GONE);
			}
		}

		// Billing starts before the price buttons are wired, so the helper exists by the time any
		// purchase click can happen.
		initBilling();

		// Each price button maps to one SKU in the catalog, and its click passes through
		// purchaseProduct to the active store.
		final ProductCatalog catalog = ProductCatalog.getInstance(this);
		findViewById(IdResources.btn_1_dollar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				purchaseProduct(catalog.coins200.sku);
			}
		});
		findViewById(IdResources.btn_2_dollar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				purchaseProduct(catalog.coins420.sku);
			}
		});
		findViewById(IdResources.btn_5_dollar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				purchaseProduct(catalog.coins1100.sku);
			}
		});
		findViewById(IdResources.btn_10_dollar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				purchaseProduct(catalog.coins2250.sku);
			}
		});
		findViewById(IdResources.btn_20_dollar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				purchaseProduct(catalog.coins4600.sku);
			}
		});
		findViewById(IdResources.btn_remove_ad).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				purchaseProduct(catalog.removeAds.sku);
			}
		});
		findViewById(IdResources.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult();
			}
		});

		// The rows are set up after hostActivity is assigned, because several setup methods read
		// metadata or play sounds through it.
		hideRemoveAdButton();
		setupFreeCoinsButton();
		setupSurveyButton();
		setupWatchVideoButton();
		setupAds(hostActivity);

		// adjust view
		LayoutAdjuster.getInstance(hostActivity).adjustViewTree(getWindow().getDecorView());
		checkSurveyState();
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
        // Billing is torn down after super.onDestroy. The survey listener is cleared only when
        // surveys are enabled, the same condition under which setupSurveyButton registered it.
        disposeBillingIfNeeded();
        // The app-wide survey adapter lets go of this screen's listener.
        if (AppMetaDataHandler.getAppMetaDataFromActivity(hostActivity).surveyEnabled) {
            ((BaseApplication)getApplication()).getHouseAdapter().setIncentiveListener(null);
        }

	}

	@Override
	protected void onPause() {
		super.onPause();
        pauseBilling();
	}

	@Override
	protected void onResume() {
		super.onResume();
        resumeBilling();
	}

    @Override
    protected void onStart() {
        super.onStart();
        onStartBilling();
    }

    @Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void updateStarAndCoins() {

	}

    @Override
	protected boolean shouldAwardFreeCoins() {
		return true;
	}

    public void hideRemoveAdButton() {
        // Hides the remove-ads button once the remove-ads SKU is entitled. An entitlement gained
        // while the screen is open does not change the button until this method runs again.
        if (IapWorker.getInstance(this).isEntitled(ProductCatalog.getInstance(this).removeAds.sku)) {
            findViewById(IdResources.btn_remove_ad).setVisibility(View.GONE);
        }
    }

}
