/*
 * Base activity for quiz screens on top of SimpleBaseActivity, supplying ad hooks, coin awards and
 * a hint bar. onCreate builds the GameProcessor kept in coins, which onAppInstallResult and the
 * onStart call to awardFreeCoins then use to read and add coins. Subclasses must supply
 * getDialogConfig and updateStarAndCoins; the latter runs after any social reward is paid. Ads
 * show unless the removeAds SKU is entitled, and when the app metadata enables video ads, the
 * controller fetched in onCreate is loaded on each resume and destroyed on each pause.
 */
package veldetec.icon.pop.quiz.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mimetra.ad.AdController;
import com.mimetra.ad.adapter.SurveyAdapter;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.activity.BaseApplication;
import com.mimetra.activity.SimpleBaseActivity;
import com.mimetra.appconfig.ApplicationMetaInfo;
import com.mimetra.facebook.FacebookHelper;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.SnackbarUtil;
import veldetec.icon.pop.quiz.common.db.GameDataDb;
import veldetec.icon.pop.quiz.common.iap.IapWorker;
import veldetec.icon.pop.quiz.common.iap.ProductCatalog;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;
import veldetec.icon.pop.quiz.common.quiztype.RewardPrefs;
import veldetec.icon.pop.quiz.common.survey.SurveyListenerRegistry;

public abstract class BaseQuizActivity extends SimpleBaseActivity {
    /**
     * Set in onCreate; every method here that reads it assumes onCreate has already run. Its own
     * coins field holds the GameDataDb that install awards write to.
     */
    public GameProcessor coins;

    /**
     * Assigned only by loadVideoAd when video ads are enabled; onPause and onResume check the same
     * flag before touching it, so it can stay null otherwise.
     */
    protected AdController videoAd;

    @Override
    protected boolean isInterstitialEnabled() {
        return true;
    }

    @Override
    protected boolean shouldDisplayAd() {
        // Ads are shown only while IapWorker reports no entitlement for the removeAds SKU.
        return !IapWorker.getInstance(this).isEntitled(ProductCatalog.getInstance(this).removeAds.sku);
    }

    @Override
    protected int getHouseAdViewId() {
        return R.id.houseAdImgView;
    }

    /**
     * Each concrete quiz screen must supply its own dialog settings.
     */
    protected abstract DialogConfig getDialogConfig();

    protected void setupCommonViews() {
        // Only runs the inherited handleAd.
        handleAd();
    }

    public SurveyAdapter getAdAdapter() {
        // Reads the banner adapter from the application via getBaseApplication.
        return getBaseApplication().getBannerAdapter();
    }

    @Override
    protected int getAdViewId() {
        return R.id.adsBottom;
    }

    private void setupSurveyListener(Activity activity) {
        // register the survey listener only when both survey flags are enabled
        if (AppMetaDataHandler.getAppMetaDataFromActivity(activity).pauseAdEnabled
                && AppMetaDataHandler.getAppMetaDataFromActivity(activity).surveyEnabled) {
            SurveyListenerRegistry.registerSurveyListener(this);
        }
    }

    /**
     * With init false, as onCreate calls it, the controller is only fetched; init true also
     * initialises it with the video ad id string resource.
     */
    protected void loadVideoAd(boolean init) {
        if (AppMetaDataHandler.getAppMetaDataFromActivity(this).videoAdEnabled) {
            videoAd = getBaseApplication().getVideoAdController();
            if (init) {
                videoAd.init(this, getString(R.string.ad_video_vungle_id));
            }
        }
    }

    public BaseApplication getBaseApplication() {
        // The cast assumes the app's Application is a BaseApplication; any other class makes this
        // throw ClassCastException.
        return (BaseApplication) getApplication();
    }

    @Override
    protected void onAppInstallResult(boolean firstTimeInstall, String instAppName, boolean needTrack) {
        // Creates the GameDataDb on demand so addAwardCoins below always has a target.
        if (coins.coins == null) coins.coins = new GameDataDb(this);

        // The balance is read before the award so the message can show both the old and the new
        // total.
        int oldCoins = coins.loadGameData().getTotalCoins();
        int awardCoins = 0;

        // A first install pays 400 when needTrack is set and 250 otherwise, and a repeat install
        // overrides both with 5. Example: 120 coins before a first tracked install shows 520 coins
        // (originally 120).
        if (needTrack) {
            awardCoins = 400;
        } else {
            awardCoins = 250;
        }

        if (!firstTimeInstall) awardCoins = 5;

        // Only storage is updated here; this method does not call updateStarAndCoins, so it does
        // not refresh an on-screen counter.
        coins.coins.addAwardCoins(awardCoins);


        // Both branches report the same totals and differ only in wording.
        if (firstTimeInstall) {
            StringBuilder appInstalledSuccessMsg = new StringBuilder();
            appInstalledSuccessMsg.append("You have been awarded ");
            appInstalledSuccessMsg.append(awardCoins);
            appInstalledSuccessMsg.append(" coins for installing ");
            appInstalledSuccessMsg.append(instAppName);
            appInstalledSuccessMsg.append(". Thank you! \n\n");
            appInstalledSuccessMsg.append("Now you have ");
            appInstalledSuccessMsg.append(oldCoins + awardCoins);
            appInstalledSuccessMsg.append(" coins (originally ");
            appInstalledSuccessMsg.append(oldCoins);
            appInstalledSuccessMsg.append(" coins).");

            SnackbarUtil.make(
                    this,
                    appInstalledSuccessMsg.toString(),
                    R.string.award_coins,
                    R.string.close
                   ).show();
        } else {
            StringBuilder appInstalledFailMsg = new StringBuilder();
            appInstalledFailMsg.append("You have been awarded only ");
            appInstalledFailMsg.append(awardCoins);
            appInstalledFailMsg.append(" coins, since it's not the first time installing ");
            appInstalledFailMsg.append(instAppName);
            appInstalledFailMsg.append(". Thank you! \n\n");
            appInstalledFailMsg.append("Now you have ");
            appInstalledFailMsg.append(oldCoins + awardCoins);
            appInstalledFailMsg.append(" coins (originally ");
            appInstalledFailMsg.append(oldCoins);
            appInstalledFailMsg.append(" coins).");

            SnackbarUtil.make(
                    this,
                    appInstalledFailMsg.toString(),
                    R.string.award_coins,
                    R.string.close
                   ).show();
        }
    }

    @Override
    protected boolean shouldRecycleRootView() {
        return true;
    }

    @Override
    protected boolean isInterstitialDisabled() {
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the base class sees every result before the Facebook helper does.
        super.onActivityResult(requestCode, resultCode, data);

        // Because shouldAwardFreeCoins returns false here, Facebook result handling runs only in
        // subclasses that override it to return true.
        if (shouldAwardFreeCoins()) {
            if (ApplicationMetaInfo.supportsGingerbread(this)) {
                FacebookHelper.getInstance(this).handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before anything that reads coins, including awardFreeCoins in onStart and
        // onAppInstallResult.
        coins = new GameProcessor(this);

        if (shouldAwardFreeCoins()) {
            if (ApplicationMetaInfo.supportsGingerbread(this)) {
            }
        }

        // Fetches the video controller without initialising it; onResume then loads an ad into it.
        loadVideoAd(false);

        setupSurveyListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Uses the same metadata flag as loadVideoAd, so while that flag is unchanged, videoAd was
        // set in onCreate whenever this branch runs.
        if (AppMetaDataHandler.getAppMetaDataFromActivity(this).videoAdEnabled) {
            videoAd.destroyAd(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (shouldAwardFreeCoins()) {
            if (ApplicationMetaInfo.supportsGingerbread(this)) {
            }
        }

        if (AppMetaDataHandler.getAppMetaDataFromActivity(this).videoAdEnabled) {
            // A fresh ad is loaded on every resume, pairing with destroyAd in onPause.
            videoAd.loadAd(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Both calls run on every start, so returning to the screen refreshes the hint bar and
        // pays any social reward recorded since the last visit.
        updateLittleBar();

        awardFreeCoins();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void updateLittleBar() {
        View littleBar = findViewById(R.id.little_bar);
        // Layouts without the bar are skipped.
        if (littleBar == null) return;

        // The bar is visible only for hint quizzes and hidden, not just invisible, for the others.
        if (QuizTypeResolver.isHintQuiz(this)) {
            littleBar.setVisibility(View.VISIBLE);
        } else {
            littleBar.setVisibility(View.GONE);
        }
    }

    protected boolean shouldAwardFreeCoins() {
        // The default of false turns off Facebook result handling in onActivityResult; subclasses
        // override it to turn that on.
        return false;
    }

    // grants a one-time 100 coin reward for each completed social action
    public void awardFreeCoins() {
        int oldCoins;
        boolean awarded = false;

        // Each reward is paid at most once: it needs the action flag set and the awarded flag
        // clear, and the awarded flag is set right after paying, so later onStart calls skip it.
        if (!RewardPrefs.isFbShareAwarded(this) && RewardPrefs.isFbShared(this)) {
            // The balance is read before paying, and the message adds a fixed 100, so it matches
            // storage only if awardFbShareCoins adds exactly 100. The same holds for each award
            // method below.
            oldCoins = coins.loadGameData().getTotalCoins();
            coins.awardFbShareCoins();
            RewardPrefs.setFbShareAwarded(this, true);

            StringBuilder fbShareRewardStr = new StringBuilder();
            fbShareRewardStr.append("You have been awarded 100 coins for share the app on facebook. Thank you! \n\n");
            fbShareRewardStr.append("Now you have ");
            fbShareRewardStr.append(oldCoins + 100);
            fbShareRewardStr.append(" coins (originally ");
            fbShareRewardStr.append(oldCoins);
            fbShareRewardStr.append(" coins).");

            SnackbarUtil.make(
                    this,
                    fbShareRewardStr.toString(),
                    R.string.award_free_coins,
                    R.string.close
                   ).show();

            awarded = true;
        }

        // Likes 1 and 2 are tracked separately by index, and both pay through awardFbLikeCoins.
        if (!RewardPrefs.isFbLikeAwarded(this, 1)
                && RewardPrefs.isFbLiked(this, 1)) {
            oldCoins = coins.loadGameData().getTotalCoins();
            coins.awardFbLikeCoins();
            RewardPrefs.setFbLikeAwarded(this, true, 1);

            StringBuilder fbLiked1RewardStr = new StringBuilder();
            fbLiked1RewardStr.append("You have been awarded 100 coins for liking us on facebook 1. Thank you! \n\n");
            fbLiked1RewardStr.append("Now you have ");
            fbLiked1RewardStr.append(oldCoins + 100);
            fbLiked1RewardStr.append(" coins (originally ");
            fbLiked1RewardStr.append(oldCoins);
            fbLiked1RewardStr.append(" coins).");

            SnackbarUtil.make(
                    this,
                    fbLiked1RewardStr.toString(),
                    R.string.award_free_coins,
                    R.string.close
                   ).show();

            awarded = true;
        }

        // The second like reward is offered only for word or pics quizzes, whatever its flags say.
        if (QuizTypeResolver.isWordOrPicsQuiz(this)
                && !RewardPrefs.isFbLikeAwarded(this, 2)
                && RewardPrefs.isFbLiked(this, 2)) {
            oldCoins = coins.loadGameData().getTotalCoins();
            coins.awardFbLikeCoins();
            RewardPrefs.setFbLikeAwarded(this, true, 2);

            StringBuilder fbLiked2RewardStr = new StringBuilder();
            fbLiked2RewardStr.append("You have been awarded 100 coins for liking us on facebook 2. Thank you! \n\n");
            fbLiked2RewardStr.append("Now you have ");
            fbLiked2RewardStr.append(oldCoins + 100);
            fbLiked2RewardStr.append(" coins (originally ");
            fbLiked2RewardStr.append(oldCoins);
            fbLiked2RewardStr.append(" coins).");

            SnackbarUtil.make(
                    this,
                    fbLiked2RewardStr.toString(),
                    R.string.award_free_coins,
                    R.string.close
                    ).show();

            awarded = true;
        }

        if (!RewardPrefs.isTwitterSharedAwarded(this) && RewardPrefs.isTwitterShared(this)) {
            oldCoins = coins.loadGameData().getTotalCoins();
            coins.awardTwitterShareCoins();
            RewardPrefs.setTwitterSharedAwarded(this, true);

            StringBuilder shareTwitterRewardStr = new StringBuilder();
            shareTwitterRewardStr.append("You have been awarded 100 coins for sharing on twitter. Thank you! \n\n");
            shareTwitterRewardStr.append("Now you have ");
            shareTwitterRewardStr.append(oldCoins + 100);
            shareTwitterRewardStr.append(" coins (originally ");
            shareTwitterRewardStr.append(oldCoins);
            shareTwitterRewardStr.append(" coins).");

            SnackbarUtil.make(
                    this,
                    shareTwitterRewardStr.toString(),
                    R.string.award_free_coins,
                    R.string.close
                    ).show();

            awarded = true;
        }

        if (!RewardPrefs.isTwitterFollowedAwarded(this) && RewardPrefs.isTwitterFollowed(this)) {
            oldCoins = coins.loadGameData().getTotalCoins();
            coins.awardTwitterFollowCoins();
            RewardPrefs.setTwitterFollowedAwarded(this, true);

            StringBuilder followTwitterRewardStr = new StringBuilder();
            followTwitterRewardStr.append("You have been awarded 100 coins for following us on twitter. Thank you! \n\n");
            followTwitterRewardStr.append("Now you have ");
            followTwitterRewardStr.append(oldCoins + 100);
            followTwitterRewardStr.append(" coins (originally ");
            followTwitterRewardStr.append(oldCoins);
            followTwitterRewardStr.append(" coins).");

            SnackbarUtil.make(
                    this,
                    followTwitterRewardStr.toString(),
                    R.string.award_free_coins,
                    R.string.close
                    ).show();

            awarded = true;
        }

        // Unlike the other rewards, the +1 state is read from SettingsCommonUtil rather than
        // RewardPrefs.
        if (!RewardPrefs.isGooglePlusOneAwarded(this) && SettingsCommonUtil.isPlusOned(this)) {
            oldCoins = coins.loadGameData().getTotalCoins();
            coins.awardPlusOneCoins();
            RewardPrefs.setGooglePlusOneAwarded(this, true);

            StringBuilder gptlusOneRewardStr = new StringBuilder();
            gptlusOneRewardStr.append("You have been awarded 100 coins for +1 on Google Play. Thank you! \n\n");
            gptlusOneRewardStr.append("Now you have ");
            gptlusOneRewardStr.append(oldCoins + 100);
            gptlusOneRewardStr.append(" coins (originally ");
            gptlusOneRewardStr.append(oldCoins);
            gptlusOneRewardStr.append(" coins).");

            SnackbarUtil.make(
                    this,
                    gptlusOneRewardStr.toString(),
                    R.string.award_free_coins,
                    R.string.close
                    ).show();

            awarded = true;
        }

        if (!RewardPrefs.isYoutubeSubscribedAwarded(this) && RewardPrefs.isYoutubeSubscribed(this)) {
            oldCoins = coins.loadGameData().getTotalCoins();
            coins.awardYoutubeCoins();
            RewardPrefs.setYoutubeSubscribedAwarded(this, true);

            StringBuilder subscribeOurChannelRewardStr = new StringBuilder();
            subscribeOurChannelRewardStr.append("You have been awarded 100 coins for subscribing youtube. Thank you! \n\n");
            subscribeOurChannelRewardStr.append("Now you have ");
            subscribeOurChannelRewardStr.append(oldCoins + 100);
            subscribeOurChannelRewardStr.append(" coins (originally ");
            subscribeOurChannelRewardStr.append(oldCoins);
            subscribeOurChannelRewardStr.append(" coins).");

            SnackbarUtil.make(
                    this,
                    subscribeOurChannelRewardStr.toString(),
                    R.string.award_free_coins,
                    R.string.close
                    ).show();

            awarded = true;
        }

        // One refresh covers all rewards paid in this call, though each reward shows its own
        // snackbar, so several can appear at once.
        if (awarded) updateStarAndCoins();
    }

    /**
     * Called by awardFreeCoins only when at least one reward was paid during that call.
     */
    protected abstract void updateStarAndCoins();
}
