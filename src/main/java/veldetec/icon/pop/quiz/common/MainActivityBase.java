/*
 * The main menu screen of the quiz. onCreate loads the layout and styles the buttons, sets up the
 * leaderboard button, and hides the upgrade views in white-app mode. Each onStart then awards the
 * daily coins, refreshes the star and coin counts, submits the star count as a leaderboard score,
 * and chooses between a launch ad, a normal interstitial and a banner. Click handlers play the
 * button sound and open the play, settings, store, free-coins or leaderboard screens. The activity
 * is an IAP observer from onCreate to onDestroy, and onUpdated refreshes the counts through
 * runOnUiThread. The lifecycle callbacks check playServices and adHelper for null, since either
 * may never be created.
 */
package veldetec.icon.pop.quiz.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.ad.AdsLifecycler;
import com.mimetra.ad.helper.AdHelper;
import com.mimetra.ad.interstitial.AdType;
import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.appconfig.AppConfig;
import com.mimetra.appconfig.ApplicationMetaInfo;
import com.mimetra.iap.IapObserverRegistry;
import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.playservices.PlayServicesHelper;
import com.mimetra.tasks.InterstitialPromptTask;
import com.mimetra.tasks.RatingPromptTask;
import com.mimetra.tasks.StartupConfigurator;
import com.mimetra.startup.StartupTask;
import com.mimetra.util.AppInstallChecker;
import com.mimetra.util.Logger;
import com.mimetra.util.MarketUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.SnackbarUtil;

import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.quiztype.ConfigValidator;
import veldetec.icon.pop.quiz.common.quiztype.PromoGameList;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;
import veldetec.icon.pop.quiz.common.view.FreeCoinsActivityDialog;
import veldetec.icon.pop.quiz.common.view.OldFreeCoinsDialog;
import veldetec.icon.pop.quiz.common.view.OptionActivityDialog;
import veldetec.icon.pop.quiz.common.view.SettingsDialog;
import veldetec.icon.pop.quiz.common.view.StoreWordActivityDialog;

public abstract class MainActivityBase extends BaseQuizActivity implements IapObserverRegistry.IapObserver {

    protected TextView starsText;
    protected TextView coinsText;
    /**
     * Unlocked-word count from the last updateStarAndCoins call; onStart submits it as the
     * leaderboard score.
     */
    private int starCount = 0;

    /**
     * Created only when play services are not skipped and ApplicationMetaInfo.isReady() is true;
     * otherwise it stays null.
     */
    private PlayServicesHelper playServices;
    /**
     * Banner helper, created lazily in onStart from the third app open onward and never in
     * white-app mode. It is hidden before the store, free-coins and leaderboard screens open, and
     * in onStop.
     */
    private AdHelper adHelper;
    private Button leaderboardButton;

    @Override
    protected boolean shouldAwardFreeCoins() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeObserver in onDestroy, so onUpdated stops reaching this activity after
        // it is destroyed.
        IapObserverRegistry.getInstance().addObserver(this);

        setContentView(QuizTypeResolver.getMainLayout(this));

        // White-app builds skip this configuration. hideUpgradeViews and the ad logic in onStart
        // test the same flag.
        if (!AppMetaDataHandler.getAppMetaDataFromActivity(this).whiteAppEnabled) {
            StartupConfigurator.configure(this, 3, 3, 4, 2, false);
        }

        StartupTask.execute(this);

        findTextViews();

        applyButtonStyles();

        // With skipPlayServices set, leaderboardButton and playServices both stay null for the
        // life of the activity.
        if (!AppMetaDataHandler.getAppMetaDataFromActivity(this).skipPlayServices) {
            initLeaderboardButton();
        }

        setupCommonViews();

        // Runs after every view has been found, styled and set up, so the adjustment sees the
        // final view tree.
        LayoutAdjuster.getInstance(this).adjustViewTree(this.getWindow().getDecorView());

        loadVideoAd(true);

        hideUpgradeViews();
        runStartupTasks();
    }


    @Override
    protected boolean shouldDisplayAd() {
        return false;
    }

    @Override
    protected boolean isInterstitialEnabled() {
        return false;
    }

    private void startFreeCoinsDialog(boolean playSound) {
        if (playSound) {
            SoundPlayer.playButtonSound(this);
        }
        Intent intent = new Intent();
        intent.setClass(MainActivityBase.this, FreeCoinsActivityDialog.class);
        // Request code 2. The other dialogs use 4 (old free coins), 3 (options) and 1 (store), and
        // the leaderboard uses 5001. These codes are passed on unchanged through onActivityResult.
        startActivityForResult(intent, 2);
    }

    private void startOldFreeCoinsDialog(boolean playSound) {
        if (playSound) {
            SoundPlayer.playButtonSound(this);
        }
        Intent intent = new Intent();
        intent.setClass(MainActivityBase.this, OldFreeCoinsDialog.class);
        startActivityForResult(intent, 4);
    }

    /**
     * If meta info is ready, the button gets the leaderboard icon and click handler and the helper
     * starts connecting. Otherwise a tap only shows the not-supported snackbar.
     */
    private void initLeaderboardButton() {
        leaderboardButton = (Button) findViewById(R.id.ldb_btn);

        if (ApplicationMetaInfo.isReady()) {
            setLeaderboardIcon();

            playServices = new PlayServicesHelper(this);
            if (Logger.verboseEnabled) {
                Logger.verbose("MainActivityBase", "setupGooglePlayServices --- ");
            }
            playServices.connect();
        } else {
            setupLeaderboardButton(false);
        }
    }

    /**
     * With enable true it wires the leaderboard handler. Its only caller here passes false, so a
     * tap shows the not-supported message.
     */
    private void setupLeaderboardButton(boolean enable) {
        if (leaderboardButton != null) {
            if (enable) {
                leaderboardButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickLeaderboard(v);
                    }
                });
            } else {
                leaderboardButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showNotSupportedMessage();
                    }
                });
            }
        }
    }

    /**
     * In white-app mode it hides the shop, earn-coins, rate and leaderboard entries. Each lookup
     * is null-checked because a given main layout may not contain that view.
     */
    private void hideUpgradeViews() {
        if (AppMetaDataHandler.getAppMetaDataFromActivity(this).whiteAppEnabled) {
            // Hide Paid upgrade buttons
            View shopButtonLayout = findViewById(R.id.shop_btn_layout);
            if (shopButtonLayout != null) {
                shopButtonLayout.setVisibility(View.GONE);
            }
            View earnCoinsButton = findViewById(R.id.btn_earn_coins);
            if (earnCoinsButton != null) {
                earnCoinsButton.setVisibility(View.GONE);
            }
            View rateButtonLayout = findViewById(R.id.rate_btn_layout);
            if (rateButtonLayout != null) {
                rateButtonLayout.setVisibility(View.GONE);
            }
            View leaderboardButtonLayout = findViewById(R.id.ldb_btn_layout);
            if (leaderboardButtonLayout != null) {
                leaderboardButtonLayout.setVisibility(View.GONE);
            }
            View menuEarnCoins = findViewById(R.id.layout_menu_earn_coins);
            if (menuEarnCoins != null) {
                menuEarnCoins.setVisibility(View.GONE);
            }
        }
    }

    private void setLeaderboardIcon() {
        if (leaderboardButton != null) {
            // setup leaderboard
            leaderboardButton.setBackgroundResource(R.drawable.btn_leaderboard);
            leaderboardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickLeaderboard(v);
                }
            });
        }
    }

    /**
     * Hides the banner, then shows the leaderboard at once if the helper is connected, or hands
     * the same runnable to runWhenConnected. The runnable first restores the leaderboard icon and
     * click handler, then opens leaderboard 1 with request code 5001.
     */
    public void onClickLeaderboard(View view) {
        SoundPlayer.playButtonSound(this);

        if (adHelper != null) {
            adHelper.hide();
        }

        final Activity activity = this;
        final Runnable showLeaderboard = new Runnable() {
            @Override
            public void run() {
                setLeaderboardIcon();

                boolean dismissOnExit = true;
                playServices.showLeaderboard(activity,
                        activity.getString(R.string.gps_leaderboard_1),
                        5001,
                        null,
                        dismissOnExit);
            }
        };

        if (playServices.isConnected()) {
            showLeaderboard.run();
        } else {
            playServices.runWhenConnected(showLeaderboard, null);
        }
    }

    public void onClickPlayButton(View view) {
        SoundPlayer.playButtonSound(this);

        Class activityClass;
        // useStageMode sends the player to the stage activity instead of the default activity.
        // Both come from getDialogConfig().
        if (AppMetaDataHandler.getAppMetaDataFromActivity(this).useStageMode) {
            activityClass = getDialogConfig().stageListActivity();
        } else {
            activityClass = getDialogConfig().wordQuizActivity();
        }

        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    public void onClickSettingsButton(View view) {
        SoundPlayer.playButtonSound(this);
        // Image quizzes open OptionActivityDialog for a result (code 3); other quiz types show a
        // SettingsDialog built with the coins object.
        if (QuizTypeResolver.isAnyImageQuiz(this)) {
            Intent intent = new Intent();
            intent.setClass(this, OptionActivityDialog.class);
            startActivityForResult(intent, 3);
        } else {
            new SettingsDialog(this, coins).show();
        }
    }

    public void onClickMoreGamesButton(View view) {
        SoundPlayer.playButtonSound(this);
        PromoGameList.getInstance(this, false).show(false);
    }

    public void onClickShareButton(View view) {
        SoundPlayer.playButtonSound(this);
        MarketUtil.share(this, getText(R.string.play_this_fun_app).toString(),
                this.coins.getShortDescription());
    }

    public void onClickRateButton(View view) {
        SoundPlayer.playButtonSound(this);
        this.coins.rateApp(this, false);
    }

    public void facebook(View view) {
    }

    public void mail(View view) {
        // The feedback title is built from the app name resource.
        AppInstallChecker.sendEmail(this, AppConfig.getSupportEmail(this),
                ApplicationMetaInfo.buildFeedbackTitle(this, getText(R.string.app_name).toString()), null);
    }

    public void info(View view) {
        SnackbarUtil.make(this, R.string.info_content, -1, -1).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the play-services helper so it can act on its own request
        // codes, such as 5001 from the leaderboard.
        if (playServices != null) {
            playServices.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void onClickStoreDialog(View view) {
        if (adHelper != null) {
            adHelper.hide();
        }

        SoundPlayer.playButtonSound(this);
        Intent intent = new Intent();
        intent.setClass(this, StoreWordActivityDialog.class);
        startActivityForResult(intent, 1);
    }

    public void onClickEarnCoinsButton(View view) {
        SoundPlayer.playButtonSound(this);
        if (adHelper != null) {
            adHelper.hide();
        }

        // The sound already played above, so both dialogs are started with playSound false to
        // avoid a second click sound.
        if (QuizTypeResolver.isAnyImageQuiz(this)) {
            startFreeCoinsDialog(false);
        } else {
            startOldFreeCoinsDialog(false);
        }
    }

    private void showNotSupportedMessage() {
        SnackbarUtil.make(this, getString(R.string.not_support_google_play_service),
                -1, -1).show();
    }

    /**
     * Applies project-specific tweaks. These lookups are not null-checked, so a matching project's
     * layout must contain every view named in its block.
     */
    private void applyButtonStyles() {
        // Project Ten swaps the rate button for the shop button and turns the four button labels
        // white.
        if (AppConfig.isProjectTen(this)) {
            findViewById(R.id.rate_btn_layout).setVisibility(View.GONE);
            findViewById(R.id.shop_btn_layout).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.settings_btn_text)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.earn_coins_btn_text)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.rate_btn_text)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.shop_btn_text)).setTextColor(getResources().getColor(R.color.white));
        }

        if (AppConfig.isProjectTwentySix(this)) {
            // The same icon font asset is loaded separately in each block that needs it.
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
            ((TextView) findViewById(R.id.play_btn_awesome_font)).setTypeface(font);
            ((TextView) findViewById(R.id.earn_coins_btn_awesome_font)).setTypeface(font);
        }

        if (AppConfig.isProjectThirtyTwo(this)
                || AppConfig.isProjectTwenty(this)) {
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
            ((TextView) findViewById(R.id.text_start_game_fa)).setTypeface(font);
        }
    }

    private void findTextViews() {
        starsText = (TextView) findViewById(R.id.unlock_word_text);
        coinsText = (TextView) findViewById(R.id.coins_text);
    }

    @Override
    public void onBackPressed() {
        // If the ad lifecycle does not consume the back press, an exit confirmation runs first.
        // Its runnable calls the superclass onBackPressed through MainActivityBase.super, because
        // plain super inside the anonymous class would refer to Runnable's parent.
        if (!AdsLifecycler.getInstance().onBackPressed(this)) {
            AppInstallChecker.confirmExit(this, new Runnable() {
                @Override
                public void run() {
                    MainActivityBase.super.onBackPressed();
                }
            });
        }
    }

    private void runStartupTasks() {
        if (ApplicationMetaInfo.isRemoteConfigEnabled(this)) {

            ConfigValidator.checkHints(this, coins.wordStore.getAllWords());
            ConfigValidator.checkPictures(this, coins, coins.wordStore.getAllWords());

            ConfigValidator.checkAppStrings(this);

            ConfigValidator.checkFbLikePage(this);

            coins.wordStore.setWordGuessedForDebug(0);
            coins.addAwardCoins(300);

            SnackbarUtil.make(this, "Make sure you upload the NEW IMAGES to images.example", -1, -1).show();

            // Daemon task type 1 starts a rating prompt and type 2 an interstitial prompt. Any
            // other value starts neither.
            int type = AppMetaDataHandler.getDaemonTaskType(this);
            if (type == 1) {
                RatingPromptTask task = new RatingPromptTask(this);
                task.start(this, "activity");
            } else if (type == 2) {
                InterstitialPromptTask task = new InterstitialPromptTask(this);
                task.start(this, "activity");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The 60 in the message is a literal here and is not read from the amount awardDailyCoins
        // adds.
        if (coins.awardDailyCoins(this)) {
            // This branch runs when awardDailyCoins returns true, which the log lines treat as an
            // award added for today.
            SnackbarUtil.make(this, String.format(this.getString(R.string.award_hint_day_logon), String.valueOf(60)),
                    R.string.award_coins_everyday, -1).show();

            if (Logger.debugEnabled) Logger.info("MainActivityBase", "award added for today");
        } else {
            if (Logger.debugEnabled) Logger.info("MainActivityBase", "no award added for today");
        }

        // Refreshes the counts before the score submission below, so starCount holds the current
        // unlocked-word count rather than the one from the previous start.
        updateStarAndCoins();

        if (playServices != null) {
            playServices.start();
            playServices.submitScore(getString(R.string.gps_leaderboard_1), starCount, null);
        }

        // Starts as None so that, when no interstitial is shown, the banner check below still
        // treats the screen as free.
        AdType adType = AdType.None;
        if (!AppMetaDataHandler.getAppMetaDataFromActivity(this).whiteAppEnabled) {
            // While launchAdCalled is false, a launch ad is tried and the normal-ad timer is
            // touched. Once it is set, the timer is touched first and then a normal ad of any type
            // is requested.
            if (!InterstitialAdManager.launchAdCalled) {
                adType = InterstitialAdManager.tryToShowLaunchAd(this);
                InterstitialAdManager.touchNormalAd(this);
            } else {
                InterstitialAdManager.touchNormalAd(this);
                adType = InterstitialAdManager.showNormalAd(this, AdType.All, true, "MainActivityBase.onStart");
            }
        }

        // The banner appears only from the third app open onward (a count of 3 or more) and only
        // when no interstitial was shown or the one shown was of type Monetization. For example,
        // with an open count of 3 and adType None, the banner shows.
        if (SettingsCommonUtil.getTimesOpenApp(this) > 2) {
            if (!AppMetaDataHandler.getAppMetaDataFromActivity(this).whiteAppEnabled){
                if (adHelper == null) {
                    adHelper = new AdHelper(this, 2);
                }
                if (adType == AdType.None || adType == AdType.Monetization) {
                    adHelper.show(this, 1, true);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Undoes what onStart starts: it stops the play-services helper and hides the banner, and
        // the next onStart restarts and reshows them.
        if (playServices != null) {
            playServices.stop();
        }

        if (adHelper != null) {
            adHelper.hide();
        }
    }

    @Override
    protected void onDestroy() {
        IapObserverRegistry.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * starCount is updated for every quiz type, but the two text views are filled only for
     * non-icon quizzes. The coin total is bought plus awarded coins, e.g. 120 + 60 shows 180.
     */
    @Override
    public void updateStarAndCoins() {
        GameData data = this.coins.loadGameData();

        starCount = data.unlockedWords;

        if (QuizTypeResolver.isNonIconQuiz(this)) {
            starsText.setText(String.valueOf(starCount));

            int totalCoins = data.buyCoins + data.awardCoins;
            coinsText.setText(String.valueOf(totalCoins));

            if (Logger.debugEnabled) {
                Logger.info("MainActivityBase", "updateStarAndCoins(), star:" + data.unlockedWords + ", coins:" + totalCoins);
            }
        }
    }

    @Override
    public void onUpdated() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateStarAndCoins();
            }
        });
    }
}
