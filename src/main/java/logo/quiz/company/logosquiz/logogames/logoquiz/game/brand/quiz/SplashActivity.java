package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import android.content.Intent;

import com.mimetra.a.SplashActivityBase;

public class SplashActivity extends SplashActivityBase {
    @Override
    protected void gotoMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
