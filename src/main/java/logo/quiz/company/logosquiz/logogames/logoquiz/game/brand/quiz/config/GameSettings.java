/*
 * Fills the inherited AppMetaDataBase flags and numbers with fixed values when init runs,
 * switching individual ad formats and features on or off. Nothing is read back or computed here;
 * each field is plainly assigned.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.config;

import android.content.Context;

import com.mimetra.activity.AppMetaDataBase;

public class GameSettings extends AppMetaDataBase {

    @Override
    public void init(Context context) {
        inhouseBannerEnabled = false;

        disableRemoteConfig = false;
        houseAdEnabled = false;
        whiteAppEnabled = false;
        cdrDrtEnabled = false;
        cdrDrtOaEnabled = false;
        adBannerEnabled = true;
        houseAdBannerEnabled = true;
        adInterstitialEnabled = true;
        houseAdInterstitialEnabled = true;
        atshInadEnabled = false;
        houseAdBbl2ndEnabled = true;
        videoAdEnabled = false;
        unityVideoAdEnabled = true;
        nativeAdEnabled = true;
        awdInstEnabled = false;
        exitAdEnabled = true;
        bannerOnStartEnabled = false;
        splashAdEnabled = false;
        oguryEnabled = false;
        rewardedAdEnabled = false;
        pauseAdEnabled = true;
        resumeAdEnabled = false;
        adMobEnabled = false;
        appOpenAdEnabled = false;
        facebookAdEnabled = true;
        inhouseAdEnabled = false;
        showAdTimeGap = 60;
        // 90000 is 90 seconds when read as milliseconds, as the name says; showAdTimeGap above is
        // a separate value of 60.
        intstAdIntervalMs = 90000;

        daemonTaskType = 0;
        mTagRealProject = 22;
    }
}
