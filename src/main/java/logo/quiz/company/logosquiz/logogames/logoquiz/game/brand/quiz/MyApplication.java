/*
 * Supplies the hooks a BaseApplication subclass overrides: the metadata object, startup work, ad
 * unit instances grouped by format, the adapter used for each slot, notification scheduling,
 * purchasable items and the reward mode. Ad instances are built in initAdSdks() with a setEcpm
 * value each and then handed out by the per-format getters. Each per-format list holds its
 * instances in non-increasing setEcpm order. The getters only read the instance fields, so
 * initAdSdks() has to have run before any of them.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import android.app.Activity;

import com.mimetra.ad.AdController;
import com.mimetra.ad.adapter.AdapterHost;
import com.mimetra.ad.adapter.BannerAdapter;
import com.mimetra.ad.adapter.InterstitialAdapter;
import com.mimetra.ad.adapter.NativeAdapter;
import com.mimetra.ad.adapter.RewardedVideoAdapter;
import com.mimetra.ad.adapter.SplashAdapter;
import com.mimetra.ad.adapter.SurveyAdapter;
import com.mimetra.ad.adapter.VideoAdapter;
import com.mimetra.ad.adapter.callback.AdEventListener;
import com.mimetra.ad.adapter.impl.admob.AdMobAdapterImpl;
import com.mimetra.ad.adapter.impl.facebook.FacebookAdapter;
import com.mimetra.ad.adapter.impl.pollfish.PollfishAdapterImpl;
import com.mimetra.ad.adapter.impl.unity.UnityAdapter;
import com.mimetra.ad.mediation.AdInstance;
import com.mimetra.activity.AppMetaDataBase;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.activity.BaseApplication;
import com.mimetra.ads.promo.RewardCalculator;
import com.mimetra.facebook.FacebookHelper;
import com.mimetra.iap.IapRequest;
import com.mimetra.notification.NotificationHelper;

import veldetec.icon.pop.quiz.common.iap.ProductCatalog;
import veldetec.icon.pop.quiz.common.quiztype.AwardSetup;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;

import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.config.GameSettings;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.config.NotificationScheduler;

import java.util.ArrayList;

public class MyApplication extends BaseApplication {


    /**
     * Cached metadata object; createAppMetaData() fills it on first call and returns the same
     * instance afterwards.
     */
    AppMetaDataBase gameSettings;

    @Override
    public AppMetaDataBase createAppMetaData() {
        if (gameSettings == null) {
            // Only constructed here; init(Context) is not called in this method.
            gameSettings = new GameSettings();
        }
        return gameSettings;
    }

    @Override
    public Runnable[] getStartupTasks(Activity activity) {
        // Returns one Runnable that captures the given activity; none of the four calls run until
        // the caller invokes it, and then they run in this order.
        return new Runnable[]{() -> {
                AwardSetup.init(activity, MyApplication.this);
                SoundPlayer.loadSounds(getApplicationContext());
                NotificationHelper.init(getApplicationContext());
                FacebookHelper.getInstance(getApplicationContext());
        }};
    }

    /**
     * Ad unit instances filled by initAdSdks(); the definition getters below read these fields
     * directly.
     */
    AdInstance admob1, admob2, admob3, admob4, admob5, admob6, fan1, fan2;

    @Override
    protected void initAdSdks() {
        admob1 = AdInstance.createInstance(this, "admob_1").setEcpm(15);
        admob2 = AdInstance.createInstance(this, "admob_2").setEcpm(14);
        // fan1 and fan2 are created only when hasVideoAdapter() is true;
        // getInterstitialDefinitions() and getBannerDefinitions() repeat the same check before
        // adding them.
        if (hasVideoAdapter()) {
            fan1 = AdInstance.createInstance(this, "fan_1").setEcpm(8);
            fan2 = AdInstance.createInstance(this, "fan_2").setEcpm(5);
        }


        admob3 = AdInstance.createInstance(this, "admob_3").setEcpm(5);
        admob4 = AdInstance.createInstance(this, "admob_4").setEcpm(4);
        admob5 = AdInstance.createInstance(this, "admob_5").setEcpm(3);
        admob6 = AdInstance.createInstance(this, "admob_6").setEcpm(2);



    }

    @Override
    protected AdInstance[] getAllAdDefinitions() {
        // Unlike the per-format getters, this array is in declaration order, not setEcpm order
        // (15, 14, 5, 4, 3, 2, then 8, 5).
        return new AdInstance[]{
                admob1, admob2,admob3, admob4, admob5, admob6, fan1, fan2
        };
    }

    @Override
    protected AdInstance[] getHouseAdDefinitions() {
        // Yields a two-element array of admob1 (15) and admob2 (14); the capacity of 3 does not
        // affect the result.
        ArrayList<AdInstance> admobConfigs = new ArrayList<>(3);
        admobConfigs.add(admob1);
        admobConfigs.add(admob2);
        return admobConfigs.toArray(new AdInstance[admobConfigs.size()]);

    }

    @Override
    protected AdInstance[] getInterstitialDefinitions() {
        ArrayList<AdInstance> admobConfigs = new ArrayList<>(6);
        // With a video adapter the result is fan1 (8), fan2 (5), admob3 (5), admob4 (4), admob5
        // (3), admob6 (2), six entries; without it, only the four admob entries.
        if (hasVideoAdapter()) {
            admobConfigs.add(fan1);
            admobConfigs.add(fan2);
        }
        admobConfigs.add(admob3);
        admobConfigs.add(admob4);
        admobConfigs.add(admob5);
        admobConfigs.add(admob6);
        return admobConfigs.toArray(new AdInstance[admobConfigs.size()]);

    }

    @Override
    protected AdInstance[] getVideoDefinitions() {
        // Always an empty array of length 0, so no instance is offered for this format.
        ArrayList<AdInstance> admobConfigs = new ArrayList<>(0);
        return admobConfigs.toArray(new AdInstance[admobConfigs.size()]);

    }

    @Override
    protected AdInstance[] getNativeDefinitions() {
        ArrayList<AdInstance> admobConfigs = new ArrayList<>(3);
        admobConfigs.add(admob1);
        admobConfigs.add(admob2);
        return admobConfigs.toArray(new AdInstance[admobConfigs.size()]);
    }

    @Override
    protected AdInstance[] getBannerDefinitions() {
        // Gives [fan1, admob6] (8 then 2) when hasVideoAdapter() is true, otherwise just [admob6].
        ArrayList<AdInstance> admobConfigs = new ArrayList<>(2);
        if (hasVideoAdapter()) {
            admobConfigs.add(fan1);
        }
        admobConfigs.add(admob6);
        return admobConfigs.toArray(new AdInstance[admobConfigs.size()]);

    }

    @Override
    public AdController getVideoAdController() {
        // No controller of this kind is supplied; callers receive null.
        return null;
    }

    @Override
    public SplashAdapter getSplashAdapter() {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public VideoAdapter getOguryAdapter() {
        return null;
    }

    AdapterHost pollfishAdapter;


    @Override
    public AdapterHost getHouseAdapter() {
        // Created once and reused, so the incentive activity list below is set only on first call.
        if (pollfishAdapter == null) {
            pollfishAdapter = new PollfishAdapterImpl(0L, 0L);
            // The three fully qualified class names are registered as incentive activities on the
            // shared adapter instance.
            pollfishAdapter.setIncentiveActivities(new String[]{
                    "veldetec.icon.pop.quiz.common.view.FreeCoinsActivityDialog",
                    "veldetec.icon.pop.quiz.common.view.StoreWordActivityDialog",
                    "veldetec.icon.pop.quiz.common.view.OldFreeCoinsDialog"
            });
        }
        return pollfishAdapter;

    }

    @Override
    public BannerAdapter getRewardedAdapter() {
        return null;
    }

    @Override
    public NativeAdapter getNativeAdapter() {
        return null;
    }

    @Override
    public InterstitialAdapter getInterstitialAdapter() {
        return AdMobAdapterImpl.getInstance();
    }

    @Override
    public RewardedVideoAdapter getVideoAdapter() {
        return FacebookAdapter.getInstance(this);
    }

    @Override
    public SurveyAdapter getBannerAdapter() {
        return UnityAdapter.getInstance();
    }

    @Override
    public AdEventListener getNetworkAdapter() {
        return null;
    }

    @Override
    protected void setupApplication() {
        // Uses the same scheduling entry point that BootReceiver calls after a reboot.
        NotificationScheduler.scheduleNotifications(this);

    }

    @Override
    public ArrayList<IapRequest> getAdItems() {
        return ProductCatalog.getInstance(this).getProducts();
    }

    @Override
    public RewardCalculator getRewardCalculator() {
        // A new calculator is built on every call, so a change to awdInstEnabled shows up on the
        // next call. GameSettings.init sets that flag to false, which leads to No_Award while that
        // value stands.
        RewardCalculator rewardCalculator = new RewardCalculator();
        AppMetaDataBase appMetaDataBase = AppMetaDataHandler.getAppMetaData(this);
        if (appMetaDataBase.awdInstEnabled) {
            rewardCalculator.rewardType = RewardCalculator.RewardType.Award_Coins;
        } else {
            rewardCalculator.rewardType = RewardCalculator.RewardType.No_Award;
        }
        return rewardCalculator;
    }
}
