package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.activity.BaseApplication;
import com.mimetra.ad.interstitial.InterstitialAdManager;
import veldetec.icon.pop.quiz.common.quiztype.PromoGameList;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.MainActivity;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.SplashActivity;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.StageListActivity;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.WordQuizActivity;

/** Plays the app as a user: taps views by their text, follows the started screens. */
public final class Walk {
    /** The screen last opened by next(), to run its lifecycle. */
    static ActivityController<? extends Activity> screen;

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screen = c;
        return c.get();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    public static void tap(Activity a, int textId) {
        find(a.getWindow().getDecorView(), a.getString(textId)).performClick();
        idle();
    }

    /** App statics outlive Robolectric's per-test Application; these would hold the last test's. */
    public static void resetStatics() {
        try {
            for (Class<?> c : new Class<?>[] {AppMetaDataHandler.class, PromoGameList.class}) {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the main menu straight away, without the splash. */
    public static MainActivity menu() {
        resetStatics();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Like next(), then lets the new screen settle; returns its controller. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        next(from, cls);
        idle();
        return (ActivityController<T>) screen;
    }

    /** The coins in the game database. */
    public static int balance(BaseQuizActivity a) {
        return a.coins.loadGameData().getTotalCoins();
    }

    /** Leaves the screen for another app and comes back to it. */
    public static void leaveAndReturn(ActivityController<?> c) {
        c.pause().stop().restart().start().resume();
        idle();
    }

    /** Starts the app at its splash and lets it hand over to the main menu. */
    static MainActivity main() {
        resetStatics();
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        InterstitialAdManager.init2(splash, app);
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            wait(100);
            LockSupport.parkNanos(20_000_000);
            intent = shadowOf(splash).getNextStartedActivity();
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static StageListActivity stages() {
        MainActivity main = main();
        tap(main, R.string.screens_play);
        return next(main, StageListActivity.class);
    }

    static View tapStage(StageListActivity list, int pos) {
        GridView grid = list.findViewById(R.id.logo_stage_grid);
        View cell = grid.getAdapter().getView(pos, null, grid);
        grid.performItemClick(cell, pos, pos);
        idle();
        return cell;
    }

    static View cell(IconListActivity grid, int i) {
        GridView g = grid.findViewById(R.id.logo_list_grid);
        return g.getAdapter().getView(i / 3, null, g).findViewById(new int[] {R.id.icon_item_1, R.id.icon_item_2, R.id.icon_item_3}[i % 3]);
    }

    static IconListActivity grid(StageListActivity list, int pos) {
        tapStage(list, pos);
        return next(list, logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.IconListActivity.class);
    }

    static WordQuizActivity open(IconListActivity grid, int i) {
        cell(grid, i).performClick();
        return next(grid, WordQuizActivity.class);
    }

    /** Opens stage 1's logo number i (from 0). */
    static WordQuizActivity quiz(int i) {
        return open(grid(stages(), 0), i);
    }

    /** Taps the shown candidate tile of each letter in turn. */
    static void type(WordQuizActivityBase q, String letters) {
        for (char c : letters.toCharArray()) {
            for (Button b : q.candidateButtons) {
                if (b.isShown() && b.getText().toString().equals(String.valueOf(c))) {
                    b.performClick();
                    break;
                }
            }
        }
        idle();
    }

    static int coins(WordQuizActivityBase q) {
        return Integer.parseInt(q.coinsButton.getText().toString());
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
