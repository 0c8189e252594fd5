/*
 * Builds a full-screen transparent dialog that lists ways to earn coins: rating the app, liking or
 * following social pages, sharing, subscribing, watching video ads, taking a survey and installing
 * a promoted app. Each row it offers goes through bindOfferRow, which fills in the icon, label and
 * coin amount, greys out rows already used and attaches the click handler. onCreate binds the
 * social rows in a fixed order and then calls the video, survey and promo setup methods, which may
 * hide or rebind rows set up earlier. The survey row is rebound from listener callbacks that
 * update surveyReady and surveyCoins. Every return from another activity goes through
 * awardFreeCoins in onActivityResult.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimetra.ad.AdCallback;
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
import com.mimetra.util.ActivityUtil.AnalyticsEvent;
import com.mimetra.util.Logger;
import com.mimetra.util.MarketUtil;
import com.mimetra.util.NetworkUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.SnackbarUtil;

import veldetec.icon.pop.quiz.common.AppResources.DrawableResources;
import veldetec.icon.pop.quiz.common.AppResources.IdResources;
import veldetec.icon.pop.quiz.common.AppResources.ShareResources;
import veldetec.icon.pop.quiz.common.BaseQuizActivity;
import veldetec.icon.pop.quiz.common.DialogConfig;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;
import veldetec.icon.pop.quiz.common.quiztype.RewardPrefs;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;
import veldetec.icon.pop.quiz.common.quiztype.ThemeIds;

/**
 * An activity shown as a dialog; the base-class hooks near the end turn off banners and
 * interstitials and supply no dialog config.
 */
public class FreeCoinsActivityDialog extends BaseQuizActivity {
	/**
	 * Set true only by onSurveyReceived, and cleared when a survey completes or none is available;
	 * the survey row's click handler reads it to choose between showing the survey and showing a
	 * snackbar.
	 */
	boolean surveyReady = false;
	/**
	 * Coins shown and awarded for one survey. It drops from 50 to 30 when onSurveyReceived reports
	 * srcAdAdmob, and nothing here raises it back.
	 */
	int surveyCoins = 50;

    /**
     * Binds the promoted-app install row, or hides it when PromoAppLoader returns no app.
     */
    private void setupAds(final Activity dialog) {
    	final View layout_download_game_coins = findViewById(IdResources.layout_download_game_coins);
		final PromoApp promoApp = PromoAppLoader.getPlanPromoApp(
				(BaseApplication) dialog.getApplication(), 1, true, false, PromoApp.CheckMode.Dont_Care);
		if (promoApp == null) {
			layout_download_game_coins.setVisibility(View.GONE);
		} else {
			final TextView title = (TextView) layout_download_game_coins.findViewById(IdResources.free_award_name_text);
			title.setText(promoApp.appName);

			// A high-priority promo is worth 400 and any other is worth 250, but the amount is
			// forced to 0 when install awards are off in the app metadata. For example, a
			// high-priority app with awdInstEnabled false ends at 0, so bindOfferRow hides the
			// coin icon and count.
			int coins = promoApp.isHighPriority() ? 400 : 250;
			boolean enabled = true;
			if (!AppMetaDataHandler.getAppMetaDataFromActivity(dialog).awdInstEnabled) {
				coins = 0;
			}
			
			final int headerTextId;
		
			headerTextId = ShareResources.install_open_app_2_lines;
			
			// Bound enabled with hidden false, so the row keeps whatever visibility the layout
			// gave it.
			bindOfferRow(layout_download_game_coins, promoApp.loadImage(dialog, promoApp.iconLocalName, DrawableResources.ic_play_game_icon), headerTextId, coins,
	        		new OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	                SoundPlayer.playButtonSound(dialog);

	            	// The store page opens before the package is passed to markToAward, and the
	            	// click is logged separately from the show event logged after binding.
	            	MarketUtil.openMarket(dialog, promoApp.packageName);
	            	
	                PromoAppInstallationTracker.markToAward(dialog, promoApp.packageName, promoApp.appName);
	                ActivityUtil.logEvent(AnalyticsEvent.HsAdInFreeCoinsClick, promoApp.packageName);
	            }
	        }, enabled, false);
			ActivityUtil.logEvent(AnalyticsEvent.HsAdInFreeCoinsShow, promoApp.packageName);
			
			// With a promo shown, the second page-like row and the share row that onCreate bound
			// earlier are hidden again; this works only because setupAds runs after them.
			final View layout_fb_2_coins = findViewById(IdResources.layout_fb_2_coins);
			if (layout_fb_2_coins != null) {
				layout_fb_2_coins.setVisibility(View.GONE);
			}
			
			final View layout_twitter_share_coins = findViewById(IdResources.layout_twitter_share_coins);
			if (layout_twitter_share_coins != null) {
				layout_twitter_share_coins.setVisibility(View.GONE);
			}
			
			// Counts this promo display; reached only when a promo app was found.
			PromoAppLoader.incrementPromoWayCount(1);
		}
	}

	/**
	 * Fills one offer row. A freeCoins above 0 shows coins_icon_0 and the count as "+N" (160 gives
	 * "+160"); 0 or less makes both INVISIBLE, keeping their space. enabled false shows
	 * disabled_line and makes the row unclickable without attaching onClickListener. hidden true
	 * shows or hides the whole row by whiteAppEnabled, while hidden false leaves its visibility
	 * alone, so a caller that needs a hidden row shown must do that itself.
	 */
	private void bindOfferRow(final View layout, final Bitmap freeAwardIcon, final int freeAwardStringRid,
			final int freeCoins, final View.OnClickListener onClickListener, final boolean enabled,
			final boolean hidden) {
		final ImageView free_award_icon = (ImageView) layout.findViewById(IdResources.free_award_icon);
		free_award_icon.setImageBitmap(freeAwardIcon);

        Resources res = getResources();
    	int themeColor = 0;  // 0 for do not change text color. Same as default.
    	// Only when isProjectTwentyEight holds do the labels get the brown theme color; otherwise
    	// themeColor stays 0 and every setTextColor below is skipped.
    	if (AppConfig.isProjectTwentyEight(this)) {
    		themeColor = res.getColor(ThemeIds.brownColor);
    	}
        
        final TextView free_award_text = (TextView) layout.findViewById(IdResources.free_award_text);
        free_award_text.setText(freeAwardStringRid);
        if (themeColor != 0 && free_award_text != null) {
        	free_award_text.setTextColor(themeColor);
        }

        final TextView free_award_name_text = (TextView) layout.findViewById(IdResources.free_award_name_text);
        if (themeColor != 0 && free_award_name_text != null) {
        	free_award_name_text.setTextColor(themeColor);
        }
        
        final TextView freeAwardCoins = (TextView) layout.findViewById(IdResources.free_award_coins_number);
        if (freeCoins > 0) {
            layout.findViewById(IdResources.coins_icon_0).setVisibility(View.VISIBLE);
            freeAwardCoins.setVisibility(View.VISIBLE);
        	freeAwardCoins.setText("+" + String.valueOf(freeCoins));
            if (themeColor != 0 && freeAwardCoins != null) {
            	freeAwardCoins.setTextColor(themeColor);
            }
        } else {
            layout.findViewById(IdResources.coins_icon_0).setVisibility(View.INVISIBLE);
            freeAwardCoins.setVisibility(View.INVISIBLE);
        }
        
        if (!enabled) {
            layout.findViewById(IdResources.disabled_line).setVisibility(View.VISIBLE);
            layout.setClickable(false);
        } else {
        	layout.findViewById(IdResources.disabled_line).setVisibility(View.GONE);
            layout.setClickable(true);
            layout.setOnClickListener(onClickListener);
        }
        
        if (hidden) {
	        if (AppMetaDataHandler.getAppMetaDataFromActivity(this).whiteAppEnabled) {
	        	layout.setVisibility(View.GONE);
	        } else {
	        	layout.setVisibility(View.VISIBLE);
	        }
        }
	}
	
    /**
     * Binds the survey row from a Runnable that runs once now and again each time a survey
     * arrives, so the row picks up the current surveyCoins.
     */
    private void setupSurveyOffer() {
        final Activity dialog = this;
		final View surveyLayout = findViewById(IdResources.layout_survey_coins);
		
		// With surveys off in the metadata, the row is hidden and no listener is registered on the
		// house adapter.
		if (!AppMetaDataHandler.getAppMetaDataFromActivity(dialog).surveyEnabled) {
			if (surveyLayout != null) {
				surveyLayout.setVisibility(View.GONE);
			}
		} else {
			final BaseApplication baseApplication = (BaseApplication) getApplication();
			final AdapterHost adapterHost = baseApplication.getHouseAdapter();
			final Runnable runnable = new Runnable() {
				public void run() {
					bindOfferRow(surveyLayout, DrawableUtil.decodeResource(dialog, DrawableResources.icon_form), ShareResources.take_survey,
							surveyCoins, new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									SoundPlayer.playButtonSound(dialog);
									
									// surveyReady is read when the row is clicked, not when it is
									// bound, so the same listener serves before and after a survey
									// arrives.
									if (surveyReady) {
										adapterHost.show();
									} else {
										SnackbarUtil.make(dialog, ShareResources.no_survey_available, 
												ShareResources.take_survey, -1)
												.show();
									}
								}
							}, true, false);
				}
			};
			// The first binding shows 50 coins. Until onSurveyReceived fires, clicks only show the
			// no-survey snackbar.
			runnable.run();

			adapterHost.setIncentiveListener(new AdCallbackListener() {
				
				@Override
				public void onSurveyClosed() {
				}
				
				@Override
				public void onSurveyCompleted(boolean srcAdAdmob, int adResourceId) {
					// Survey completed
					dialog.runOnUiThread(new Runnable() {
						public void run() {
							coins.addAwardCoins(surveyCoins);
							surveyReady = false;
							final String s = String.format(dialog.getString(ShareResources.award_some_coins_for_survey), String.valueOf(surveyCoins));
							SnackbarUtil.make(dialog, s, 
									ShareResources.award_free_coins, -1)
									.show();
						}
					});
				}
				
				@Override
				public void onSurveyNotAvailable() {
					// No survey available
					surveyReady = false;
					hideProgressBar();
				}
				
				@Override
				public void onSurveyReceived(boolean srcAdAdmob, int adResourceId) {
					hideProgressBar();
					surveyReady = true;
					// A survey from the srcAdAdmob source is worth 30 instead of 50. surveyCoins
					// changes before the rebind below, so the row then shows "+30".
					if (srcAdAdmob) {
						surveyCoins = 30;
					}
					
					dialog.runOnUiThread(runnable);
				}
				
				@Override
				public void onUserNotEligible() {
					hideProgressBar();
				}
			});
		}
	}

	/**
	 * Hides the header spinner through runOnUiThread, which runs at once on the UI thread and
	 * posts the work otherwise, so the survey callbacks can call it from any thread. It does
	 * nothing if the layout has no pbHeaderProgress.
	 */
	private void hideProgressBar() {
		final ProgressBar pbHeaderProgress = (ProgressBar)findViewById(IdResources.pbHeaderProgress);
		if (pbHeaderProgress != null) {
			runOnUiThread(new Runnable() {
				public void run() {
					pbHeaderProgress.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * Binds the watch-video row for 10 coins when videoAdEnabled is on. A click shows videoAd only
	 * if it reports ready, with an empty AdCallback set just before; otherwise it shows a
	 * snackbar.
	 */
	private void setupRewardedVideoOffer() {
		View layout = findViewById(IdResources.layout_watch_video_coins);
		
		if (!AppMetaDataHandler.getAppMetaDataFromActivity(this).videoAdEnabled) {
			if (layout != null) {
				layout.setVisibility(View.GONE);
			}
		} else {
	        final Activity dialog = this;
			bindOfferRow(layout, DrawableUtil.decodeResource(this, DrawableResources.icon_watch_video), ShareResources.watch_video_ad,
					10, new OnClickListener() {
		        @Override
		        public void onClick(View arg0) {
		            SoundPlayer.playButtonSound(dialog);
	
		    		if (videoAd.isAdReady(dialog)) {
		            	videoAd.setCallback(new AdCallback() {});
		    			videoAd.showAd(dialog, null);
		    		} else {
	            		SnackbarUtil.make(dialog, ShareResources.no_video_ad_available,
	            				ShareResources.watch_video_ad,
	                            -1)
	                            .show();
		    		}
		        }
		    }, true, false);
		}
	}
	
	/**
	 * Uses the same layout_watch_video_coins row as setupRewardedVideoOffer and runs after it, so
	 * with unityVideoAdEnabled on, this binding replaces that row's click listener. With both
	 * flags off, the row is hidden.
	 */
	private void setupUnityVideoOffer() {
		View layout = findViewById(IdResources.layout_watch_video_coins);
		
		if (!AppMetaDataHandler.getAppMetaDataFromActivity(this).unityVideoAdEnabled) {
			// The rewarded video offer, when enabled, keeps the row it bound.
			if (!AppMetaDataHandler.getAppMetaDataFromActivity(this).videoAdEnabled) {
				layout.setVisibility(View.GONE);
			}
		} else {
			// Made visible here because bindOfferRow with hidden false never changes visibility.
			if (layout != null) {
				layout.setVisibility(View.VISIBLE);
			}
			final SurveyAdapter adAdapter = getAdAdapter();
			final Activity dialog = this;
			bindOfferRow(layout, DrawableUtil.decodeResource(this, DrawableResources.icon_watch_video), ShareResources.watch_video_ad,
					10, new OnClickListener() {
		        @Override
		        public void onClick(View arg0) {
		            SoundPlayer.playButtonSound(dialog);
		            
			    	// Checks the network first, then that the adapter is both ready and
			    	// initialized; either failure shows a snackbar instead of the video.
			    	if (!NetworkUtil.isNetworkAvailable(dialog)) {
			    		SnackbarUtil.make(dialog, ShareResources.no_internet,
			    				ShareResources.watch_video_ad,
			                    -1)
			                    .show();
			    	} else if (adAdapter.isReady() && adAdapter.isInitialized()) {
		    			// Only a completed view awards coins, through awardSmallCoins; skipped and
		    			// failed views get the no-award message. Each callback moves to the UI
		    			// thread before touching any views.
		    			AbstractAdEventListener eventListener = new AbstractAdEventListener() {

							@Override
							public void onAdCompleted(String arg0) {
				            	runOnUiThread(new Runnable() {
				            		public void run() {
										if (Logger.debugLog) Logger.debug("FreeCoinsActivityDialog", "onUnityAdsFinishCompleted() unityAds");
										coins.awardSmallCoins();
										SnackbarUtil.make(dialog, 
												"\nYou have been awarded 10 coins for watching the video.\n",
												ShareResources.award_free_coins,
												-1)
					                            .show();
				            		}
			            		});
							}
							
							@Override
							public void onAdSkipped(String arg0) {
				            	runOnUiThread(new Runnable() {
				            		public void run() {
										if (Logger.debugLog) Logger.debug("FreeCoinsActivityDialog", "onUnityAdsFinishSkipped() unityAds");
										SnackbarUtil.make(dialog, 
												ShareResources.video_complete_no_award,
												ShareResources.watch_video_ad,
												-1)
					                            .show();
				            		}
			            		});
							}
							@Override
							public void onAdFinishedWithError(String arg0) {
				            	runOnUiThread(new Runnable() {
				            		public void run() {
										if (Logger.debugLog) Logger.debug("FreeCoinsActivityDialog", "onUnityAdsFinishError() unityAds");
										SnackbarUtil.make(dialog, 
												ShareResources.video_complete_no_award,
												ShareResources.watch_video_ad,
												-1)
					                            .show();
				            		}
			            		});
							}
				        };
					
					    // The listener is attached before show, so completion events from this
					    // showing reach it.
					    adAdapter.setListener(eventListener);
					
					    adAdapter.show(dialog);
		    		} else {
	            		SnackbarUtil.make(dialog, ShareResources.no_video_ad_available,
	            				ShareResources.watch_video_ad,
	                            -1)
	                            .show();
		    		}
		        }
		    }, true, false);
		}
	}
	
	/**
	 * Hides the Google+ row whatever the settings. The view is not null-checked, so the layout
	 * must contain it.
	 */
	private void hideGooglePlusOffer() {
		final View layout = findViewById(IdResources.layout_googleplus_coins);
		layout.setVisibility(View.GONE);
	}

    /**
     * Hands RESULT_FIRST_USER and the launching intent back to the caller, then closes the dialog.
     */
    private void closeWithResult() {
        setResult(RESULT_FIRST_USER, getIntent());
        finish();
    }

    /**
     * The hooks from here down make the window transparent, show no ads or interstitials over it
     * and supply no DialogConfig.
     */
    protected boolean isDialogTransparent() {
        return true;
    }
    
    @Override
    protected boolean shouldDisplayAd() {
        return false;
    }

    @Override
    protected boolean isInterstitialEnabled() {
        return false;
    }

    @Override
    protected DialogConfig getDialogConfig() {
        return null;
    }

    /**
     * Logs the returned intent and codes when debug logging is on. It then calls awardFreeCoins
     * for every result, whatever the request code or result code and even when data is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Respond to the request code and result code.
        if (data != null) {
	        	if (Logger.debugLog)  Logger.info("FreeCoinsActivityDialog", "Extras = " + data.getExtras());
	        	if (Logger.debugLog)  Logger.info("FreeCoinsActivityDialog", "Action = " + data.getAction());
	        	if (Logger.debugLog)  Logger.info("FreeCoinsActivityDialog", "Data = " + data.getData());
        }
        
        if (Logger.debugLog)  Logger.info("FreeCoinsActivityDialog", "request = " + requestCode);
        if (Logger.debugLog)  Logger.info("FreeCoinsActivityDialog", "response = " + resultCode);
        
        awardFreeCoins();
    }

	@Override
    public void onCreate(Bundle icicle) {
        // requestWindowFeature must be called before any content is added, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(icicle);
        
        // Paired with the full-screen layout below, so only the dialog content is drawn over the
        // previous screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        
        setContentView(QuizTypeResolver.getDialogFreeCoinsLayout(this));
        // MATCH_PARENT for both width and height, so the transparent window fills the
        // screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Rate row: hidden when rateAppEnabled is off; otherwise bound for 160 coins and enabled
        // until isAwardedRateApp is true. It is skipped entirely if the layout lacks it.
        final View rate_coins = findViewById(IdResources.layout_rate_coins);
        if (rate_coins != null && !AppMetaDataHandler.getAppMetaDataFromActivity(this).rateAppEnabled) {
        	rate_coins.setVisibility(View.GONE);
        } else if (rate_coins != null) {
        	final Activity dialog = this;
        	bindOfferRow(rate_coins, DrawableUtil.decodeResource(this, DrawableResources.icon_rate_star), 
        			ShareResources.to_rate_game, 160,
					new OnClickListener(){
			@Override
			public void onClick(View v) {
                SoundPlayer.playButtonSound(dialog);
				MarketUtil.openMarket(dialog, dialog.getPackageName());
				// The rated flag is set as soon as the store opens; this click does not award
				// coins itself.
				SettingsCommonUtil.setAppRated(dialog, true);
			}
			}, !SettingsCommonUtil.isAwardedRateApp(this), false);
        }

        // First page-like row, worth 100 coins and enabled until RewardPrefs records page 1 as
        // liked; the flag is set when the browser is opened.
        final Activity dialog = this;
		final View fb_coins = findViewById(IdResources.layout_fb_coins);
		bindOfferRow(fb_coins, DrawableUtil.decodeResource(this, DrawableResources.icon_fb_like_1), 
				ShareResources.like_on_facebook_page_1, 100,
	    		new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SoundPlayer.playButtonSound(dialog);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getText(ShareResources.like_facebook_url).toString()));
                startActivity(browserIntent);
                RewardPrefs.setFbLiked(dialog, true, 1);
            }
        }, !RewardPrefs.isFbLiked(dialog, 1), false);

		final View fb_2_coins = findViewById(IdResources.layout_fb_2_coins);

		// The second page-like row appears only for word-or-pics quizzes not yet liked on page 2.
		// A missing page URL throws IllegalStateException from onCreate, so this row is never
		// bound without a target.
		if (!QuizTypeResolver.isWordOrPicsQuiz(dialog) || RewardPrefs.isFbLiked(this, 2)) {
			fb_2_coins.setVisibility(View.GONE);
		} else {
        	final String fbPageUrl = AppConfig.getFacebookPageUrl(this);
        	if (fbPageUrl == null) {
        		throw new IllegalStateException("The FB Like Page 2 has not been set!");
        	}
			bindOfferRow(fb_2_coins, DrawableUtil.decodeResource(this, DrawableResources.icon_fb_like_2), 
					ShareResources.like_on_facebook_page_2, 100,
		    		new OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	                SoundPlayer.playButtonSound(dialog);
	                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fbPageUrl));
	                startActivity(browserIntent);
	                RewardPrefs.setFbLiked(dialog, true, 2);
	            }
	        }, !RewardPrefs.isFbLiked(dialog, 2), false);
		}
		
		// The share row is always hidden here; the null check lets layouts omit it.
		final View fb_share_coins = findViewById(IdResources.layout_fb_share_coins);
		if (fb_share_coins != null) {
			fb_share_coins.setVisibility(View.GONE);
		}
		
		{
			// Share row, worth 100 coins. The share text combines app_share_string with
			// coins.getShortDescription(), and the shared flag is set on click, which greys out
			// the row on later openings.
			final View twitter_share_coins = findViewById(IdResources.layout_twitter_share_coins);
			
			bindOfferRow(twitter_share_coins, DrawableUtil.decodeResource(this, DrawableResources.icon_twitter_2), 
					ShareResources.share_twitter_1, 100,
					new OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	                SoundPlayer.playButtonSound(dialog);
	                MarketUtil.share(dialog, 
	                		getString(ShareResources.app_share_string), 
		                    coins.getShortDescription()
	                        );
	                RewardPrefs.setTwitterShared(dialog, true);
	            }
	        }, !RewardPrefs.isTwitterShared(dialog), false);

		}
		
        // Follow row, worth 100 coins. It opens the follow URL in a browser and marks it as
        // followed, which disables the row the next time the dialog is built.
        final View twitter_coins = findViewById(IdResources.layout_twitter_coins);
		bindOfferRow(twitter_coins, DrawableUtil.decodeResource(this, DrawableResources.twitter_icon), 
				ShareResources.follow_twitter_1, 100,
        		new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SoundPlayer.playButtonSound(dialog);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getText(ShareResources.follow_twitter_url).toString()));
                startActivity(browserIntent);
                RewardPrefs.setTwitterFollowed(dialog, true);
            }
        }, !RewardPrefs.isTwitterFollowed(dialog), false);
        
        hideGooglePlusOffer();
		
        // Subscribe row, worth 100 coins; it is enabled until isYoutubeSubscribed is true and sets
        // that flag when the browser is launched.
        final View youtube_coins = findViewById(IdResources.layout_subscribe_youtube_coins);
		bindOfferRow(youtube_coins, DrawableUtil.decodeResource(this, DrawableResources.icon_youtube), 
				ShareResources.subscribe_youtube, 100,
        		new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SoundPlayer.playButtonSound(dialog);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getText(ShareResources.subscribe_youtube_url).toString()));
                startActivity(browserIntent);
                RewardPrefs.setYoutubeSubscribed(dialog, true);
            }
        }, !RewardPrefs.isYoutubeSubscribed(dialog), false);


		// Order matters: setupUnityVideoOffer must follow setupRewardedVideoOffer because both
		// bind the same row, and setupAds runs last so it can hide rows bound above.
		setupRewardedVideoOffer();
		setupUnityVideoOffer();
		setupSurveyOffer();
		setupAds(dialog);
		
		// The close button returns RESULT_FIRST_USER via closeWithResult rather than calling
		// finish directly.
		findViewById(IdResources.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithResult();
            }
        });

		// Layout adjustment runs only after every row has been bound, shown or hidden.
		final LayoutAdjuster layoutAdjuster = LayoutAdjuster.getInstance(this);
		layoutAdjuster.adjustViewTree(getWindow().getDecorView());
		
		// Video ad loading starts last, after the video rows that read videoAd have been bound.
		loadVideoAd(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
	protected void updateStarAndCoins() {
	}
    
	/**
	 * Always reports the banner as purchased.
	 */
	protected boolean isBannerPurchased() {
		return true;
	}
}
