/*
 * Builds a full-screen list of ways to earn free coins: rating the app, two Facebook like pages,
 * Facebook and Twitter sharing, following on Twitter, subscribing on YouTube and watching a
 * rewarded video. For each row, onCreate decides whether it is hidden, shown disabled or shown
 * active. Each row it sets up goes to setupRewardRow, which fills the row's icon, text and coin
 * views and attaches the click listener only when the row is enabled. Most listeners open an
 * external page or share sheet and then record a flag; for the like-page, Twitter and YouTube
 * rows, the same RewardPrefs flag hides or disables the row on later builds. The video row is the
 * only one here that changes the coin balance, through the ad adapter's completion callback.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.ad.adapter.SurveyAdapter;
import com.mimetra.ad.adapter.callback.AbstractAdEventListener;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.appconfig.AppConfig;
import com.mimetra.appconfig.ApplicationMetaInfo;
import com.mimetra.facebook.FacebookHelper;
import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.util.Logger;
import com.mimetra.util.MarketUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.SnackbarUtil;

import veldetec.icon.pop.quiz.common.AppResources;
import veldetec.icon.pop.quiz.common.BaseQuizActivity;
import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;
import veldetec.icon.pop.quiz.common.quiztype.RewardPrefs;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;

public class FreeCoinsDialog extends Dialog {

    BaseQuizActivity activity;

    /**
     * Shared game progress, used for the video award and for the short description in the Twitter
     * share text.
     */
    GameProcessor progress;

    public FreeCoinsDialog(BaseQuizActivity activity, GameProcessor progress) {
        super(activity, AppResources.ButtonTextResources.Dialog);
        this.activity = activity;
        this.progress = progress;
    }

    /**
     * Configures the video row. It is hidden when the app metadata disables video ads; otherwise
     * it becomes an active 10-coin row. It is the only row passed supportAdFreePurchase true, so
     * it is also hidden when whiteAppEnabled is set.
     */
    private void setupVideoReward() {
        final Activity ctx = activity;

        View freeCoin = findViewById(AppResources.IdResources.layout_watch_video_coins);
        if(!AppMetaDataHandler.getAppMetaDataFromActivity(activity).videoAdEnabled){
            freeCoin.setVisibility(View.GONE);
        }else {
            // The adapter is fetched once, when the row is built, and captured by the click
            // listener; readiness is checked again on each click.
            final SurveyAdapter adapter = activity.getAdAdapter();
            setupRewardRow(
                    freeCoin,
                    AppResources.DrawableResources.icon_watch_video,
                    AppResources.StringResources.watch_video_ad,
                    10,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            SoundPlayer.playButtonSound(activity);
                            // Both isInitialized and isReady must hold; otherwise the click only
                            // shows the no-video-available snackbar.
                            if (adapter.isInitialized() && adapter.isReady()) {

                                // A new listener is built on each click and installed with
                                // setListener before show, so the callbacks of that playback reach
                                // this dialog's progress object.
                                AbstractAdEventListener listener = new AbstractAdEventListener(){

                                    @Override
                                    public void onAdCompleted(String zoneId) {
                                        // Each callback posts its work to the activity's UI
                                        // thread, so the coin update and the snackbar run there
                                        // whichever thread the adapter calls back on.
                                        ctx.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (Logger.debugEnabled) {
                                                    Logger.log("FreeCoinsDialog", "onUnityAdsFinishCompleted() unityAds");
                                                }
                                                // Only a completed ad grants coins. The amount is
                                                // set inside awardSmallCoins; the 10 in this message
                                                // and on the row is literal text that must be kept
                                                // in step with it.
                                                progress.awardSmallCoins();
                                                SnackbarUtil.make(
                                                        ctx,
                                                        "\nYou have been awarded 10 coins for watching the video.\n",
                                                        AppResources.StringResources.award_free_coins, -1).show();

                                            }
                                        });
                                    }

                                    @Override
                                    public void onAdSkipped(String zoneId) {
                                        // Skipped and failed playbacks both show the no-award
                                        // snackbar and leave the balance unchanged.
                                        ctx.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (Logger.debugEnabled) {
                                                    Logger.log("FreeCoinsDialog", "onUnityAdsFinishSkipped() unityAds");
                                                }
                                                SnackbarUtil.make(
                                                        ctx,
                                                        AppResources.StringResources.video_complete_no_award,
                                                        AppResources.StringResources.watch_video_ad, -1).show();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAdFinishedWithError(String zoneId) {
                                        ctx.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (Logger.debugEnabled) {
                                                    Logger.log("FreeCoinsDialog", "onUnityAdsFinishError() unityAds");
                                                }

                                                SnackbarUtil.make(
                                                        ctx,
                                                        AppResources.StringResources.video_complete_no_award,
                                                        AppResources.StringResources.watch_video_ad, -1).show();
                                            }
                                        });
                                    }
                                };
                                adapter.setListener(listener);
                                adapter.show(activity);

                            } else {
                                SnackbarUtil.make(
                                        activity,
                                        AppResources.StringResources.no_video_ad_available,
                                        AppResources.StringResources.watch_video_ad, -1).show();
                            }
                        }
                    },
                    true,
                    true);
        }
    }

    /**
     * Fills one reward row's icon, label and coin count, then applies its state. When enabled is
     * false, the disabled_line overlay shows and the row is made unclickable without getting a
     * listener. When enabled is true, the overlay hides and clickListener is attached. Visibility
     * is changed only when supportAdFreePurchase is true; for the other rows, the caller's GONE or
     * the layout's own visibility stands. For example, the video row in a whiteAppEnabled app ends
     * up GONE even though it was enabled.
     */
    private void setupRewardRow(
            View freeCoin,
            int icon,
            int rewardStringId,
            int coins,
            View.OnClickListener clickListener,
            boolean enabled,
            boolean supportAdFreePurchase) {

        ImageView iconImage = (ImageView) freeCoin.findViewById(AppResources.IdResources.free_award_icon);
        iconImage.setImageResource(icon);
        TextView rewardString = (TextView) freeCoin.findViewById(AppResources.IdResources.free_award_text);
        rewardString.setText(rewardStringId);
        TextView coinsNumber = (TextView) freeCoin.findViewById(AppResources.IdResources.free_award_coins_number);
        // The coin count is the int passed in, shown as text; for example, the rate row shows 160.
        coinsNumber.setText(String.valueOf(coins));

        if (!enabled) {
            freeCoin.findViewById(AppResources.IdResources.disabled_line).setVisibility(View.VISIBLE);
            freeCoin.setClickable(false);
        } else {
            freeCoin.findViewById(AppResources.IdResources.disabled_line).setVisibility(View.GONE);
            freeCoin.setClickable(true);
            freeCoin.setOnClickListener(clickListener);
        }
        if(supportAdFreePurchase){
            if(AppMetaDataHandler.getAppMetaDataFromActivity(activity).whiteAppEnabled){
                // make it invisible
                freeCoin.setVisibility(View.GONE);
            }else{
                freeCoin.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout depends on the quiz type. Each row id looked up below is dereferenced
        // directly, so every such layout must contain those rows.
        setContentView(QuizTypeResolver.getDialogFreeCoinsLayout(activity));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Kept as a plain Activity reference for the snackbar call inside the Facebook share
        // listener.
        final Activity ctx = activity;

        // Rate: 160 coins
        View rateApp = findViewById(AppResources.IdResources.layout_rate_coins);
        // The rate row is hidden when the metadata turns rating off. When shown, it stays enabled
        // until the rate award flag is set. A click opens the store page for this package and
        // marks the app as rated through SettingsCommonUtil.
        if(!AppMetaDataHandler.getAppMetaDataFromActivity(activity).rateAppEnabled){
            rateApp.setVisibility(View.GONE);
        }else {
            setupRewardRow(
                    rateApp,
                    AppResources.DrawableResources.icon_rate_star,
                    AppResources.StringResources.to_rate_game,
                    160,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SoundPlayer.playButtonSound(activity);
                            MarketUtil.openMarket(activity, activity.getPackageName());

                            SettingsCommonUtil.setAppRated(activity, true);
                        }
                    },
                    !SettingsCommonUtil.isAwardedRateApp(activity),
                    false);
        }


        // FB Like page 1: 100 coins
        View mimeTraFbView = findViewById(AppResources.IdResources.layout_fb_coins);
        // Once page 1 is marked liked, the row is hidden outright, so the enabled argument below
        // is true whenever this branch runs.
        if(RewardPrefs.isFbLiked(activity, 1)){
            mimeTraFbView.setVisibility(View.GONE);
        }else{
            setupRewardRow(
                    mimeTraFbView,
                    AppResources.DrawableResources.icon_fb_like_1,
                    AppResources.StringResources.like_on_facebook_page_1,
                    100,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SoundPlayer.playButtonSound(activity);

                            Uri apkUrl = Uri.parse(activity.getText(AppResources.StringResources.like_facebook_url).toString());
                            Intent intent = new Intent(Intent.ACTION_VIEW, apkUrl);
                            activity.startActivity(intent);

                            // The flag is recorded as soon as the page is opened, with no later
                            // check that the like happened; on the next build, the row is hidden.
                            RewardPrefs.setFbLiked(activity, true, 1);
                        }
                    },
                    !RewardPrefs.isFbLiked(activity, 1),
                    false);
        }

        // game Like 100 coins
        View gameFbView = findViewById(AppResources.IdResources.layout_fb_2_coins);
        // Page 2 appears only for logo-family quizzes whose page 2 is not yet liked. For example,
        // a non-logo quiz sets this to false and never reads the Facebook URL.
        boolean shouldShowGameFb = true;
        if(!QuizTypeResolver.isLogoFamilyQuiz(activity)){
            shouldShowGameFb = false;
        }
        if(shouldShowGameFb){
            if(RewardPrefs.isFbLiked(activity, 2)){
                shouldShowGameFb = false;
            }
        }
        // The URL is read only when the row will show. A null URL then aborts onCreate with
        // IllegalStateException instead of producing a row with no link.
        final String gameFb = shouldShowGameFb ? AppConfig.getFacebookPageUrl(activity) : null;
        if(shouldShowGameFb){
            if(gameFb==null){
                throw new IllegalStateException("The FB Like Page 2 has not been set! ");
            }
        }
        if(!shouldShowGameFb){
            gameFbView.setVisibility(View.GONE);
        }else{
            setupRewardRow(
                    gameFbView,
                    AppResources.DrawableResources.icon_fb_like_2,
                    AppResources.StringResources.like_on_facebook_page_2,
                    100,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                SoundPlayer.playButtonSound(activity);

                            // Uses the URL captured when the row was built.
                            Uri apkUrl = Uri.parse(gameFb);
                            Intent intent = new Intent(Intent.ACTION_VIEW, apkUrl);
                            activity.startActivity(intent);

                            RewardPrefs.setFbLiked(activity, true, 2);
                        }
                    },
                    !RewardPrefs.isFbLiked(activity, 2),
                    false);
        }

        // Share on FB
        View v = findViewById(AppResources.IdResources.layout_fb_share_coins);
        // Enabled only if not yet shared and supportsGingerbread is true.
        setupRewardRow(
                v,
                AppResources.DrawableResources.facebook_icon,
                AppResources.StringResources.share_on_facebook_1,
                100,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the Facebook SDK reports itself unsupported, the click shows an
                        // explanatory snackbar with -1 for both resource arguments and skips the
                        // click sound.
                        if (!FacebookHelper.getInstance(activity).isSdkSupported()) {
                            SnackbarUtil.make(
                                    ctx,
                                    ctx.getString(AppResources.StringResources.android_api_low_not_match_facebook),
                                    -1, -1).show();
                        } else {
                            SoundPlayer.playButtonSound(activity);
                        }
                    }
                },
                // enabled
                !RewardPrefs.isFbShared(activity) && ApplicationMetaInfo.supportsGingerbread(activity),
                false);

        // Share on Twitter
        v = findViewById(AppResources.IdResources.layout_twitter_share_coins);
        setupRewardRow(
                v,
                AppResources.DrawableResources.icon_twitter_2,
                AppResources.StringResources.share_twitter_1,
                100,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPlayer.playButtonSound(activity);
                        // The share text combines the app share string with the game's short
                        // description from progress. The Twitter flag is set right after the share
                        // request, regardless of what the user then does.
                        MarketUtil.share(
                                activity,
                                activity.getString(AppResources.StringResources.app_share_string),
                                progress.getShortDescription());

                        RewardPrefs.setTwitterShared(activity, true);
                    }
                },
                // enabled
                !RewardPrefs.isTwitterShared(activity),
                false);

        // Follow on Twitter
        v = findViewById(AppResources.IdResources.layout_twitter_coins);
        setupRewardRow(
                v,
                AppResources.DrawableResources.twitter_icon,
                AppResources.StringResources.follow_twitter_1,
                100,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPlayer.playButtonSound(activity);
                        // Opens the configured follow URL in a viewer, then records the follow
                        // flag that disables this row on later builds.
                        Uri apkUrl = Uri.parse(activity.getText(AppResources.StringResources.follow_twitter_url).toString());
                        Intent intent = new Intent(Intent.ACTION_VIEW, apkUrl);
                        activity.startActivity(intent);

                        RewardPrefs.setTwitterFollowed(activity, true);
                    }
                },
                // enabled
                !RewardPrefs.isTwitterFollowed(activity),
                false);

        // GooglePlus row is hidden
        v = findViewById(AppResources.IdResources.layout_googleplus_coins);
        v.setVisibility(View.GONE);

        // The YouTube row follows the same pattern: open the configured URL, then record the
        // subscription flag that disables the row on later builds.
        v = findViewById(AppResources.IdResources.layout_subscribe_youtube_coins);
        setupRewardRow(
                v,
                AppResources.DrawableResources.icon_youtube,
                AppResources.StringResources.subscribe_youtube,
                100,
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        SoundPlayer.playButtonSound(activity);

                        Uri apkUrl = Uri.parse(activity.getText(AppResources.StringResources.subscribe_youtube_url).toString());
                        Intent intent = new Intent(Intent.ACTION_VIEW, apkUrl);
                        activity.startActivity(intent);
                        RewardPrefs.setYoutubeSubscribed(activity, true);
                    }
                },
                // enabled
                !RewardPrefs.isYoutubeSubscribed(activity),
                false);

        // Called after setContentView, because setupVideoReward looks up its row with
        // findViewById.
        setupVideoReward();

        findViewById(AppResources.IdResources.btn_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close cancels the dialog without playing a click sound.
                        cancel();
                    }
                });

        // Runs last so the adjuster walks every row after its visibility and contents are set.
        LayoutAdjuster.getInstance(activity).adjustViewTree(getWindow().getDecorView());
    }
}
