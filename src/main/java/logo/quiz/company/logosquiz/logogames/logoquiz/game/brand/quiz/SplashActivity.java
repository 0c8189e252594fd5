/*
 * When the shared splash base decides to leave, calls InterstitialAdManager.touchLaunchAd first,
 * then starts MainActivity and finishes the splash so the back key cannot return to it.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import android.content.Intent;

import com.mimetra.a.SplashActivityBase;
import com.mimetra.ad.interstitial.InterstitialAdManager;

public class SplashActivity extends SplashActivityBase {
    @Override
    protected void gotoMainActivity() {
        InterstitialAdManager.touchLaunchAd(this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
