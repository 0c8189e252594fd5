/*
 * Helpers that play the app like a user under Robolectric. main() resets app statics, starts the
 * splash and waits for its hand-over; each later helper taps a view and then calls next() to build
 * the activity the tap started, from its own intent. The main looper is paused, so every tap is
 * followed by idle() or wait() to run the posted work. The static screen field holds only the
 * controller of the last screen next() built, so a test that needs an earlier screen's lifecycle
 * must keep that controller itself.
 */
package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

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
import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.iap.IapObserverRegistry;
import com.mimetra.startup.StartupTask;
import veldetec.icon.pop.quiz.common.quiztype.PromoGameList;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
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

    /**
     * Runs every task already due on the main looper without moving its clock.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due up to then.
     */
    static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Idles first so a start posted by the tap is recorded. getNextStartedActivity consumes the
     * intent, so the following call sees the next start or null. setup() runs the activity through
     * create, start and resume.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // When no screen was started the intent is null and this line throws NullPointerException
        // instead of a failed assertion.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screen = c;
        return c.get();
    }

    /**
     * Searches depth-first for the first TextView, Buttons included, whose text equals the given
     * text and which is shown, meaning it and all its ancestors are visible. Returns null when
     * none matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    public static void tap(Activity a, int textId) {
        // Throws NullPointerException when no shown view carries the string, so a hidden or
        // missing button fails the test here.
        find(a.getWindow().getDecorView(), a.getString(textId)).performClick();
        idle();
    }

    /** App statics outlive Robolectric's per-test Application; they go back to a fresh process's. */
    private static void resetStatics() {
        setStaticField(AppMetaDataHandler.class, "instance", null);
        setStaticField(PromoGameList.class, "instance", null);
        setStaticField(IapObserverRegistry.class, "instance", null);
        setStaticField(StartupTask.class, "started", false);
        setStaticField(InterstitialAdManager.class, "initialized", false);
        InterstitialAdManager.launchAdCalled = false;
        // These counters start back at 0, so each test counts its opens of the stage list and the
        // level grid from a fresh process; NativePromoTest relies on this to tell a first open
        // from a second.
        setStaticField(StageListActivityBase.class, "launchCount", 0);
        setStaticField(IconListActivity.class, "startCount", 0);
    }

    /** Like next(), then lets the new screen settle; returns its controller. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        // next() already stores the controller in screen; this returns it, cast to the requested
        // type.
        next(from, cls);
        idle();
        return (ActivityController<T>) screen;
    }

    /** The coins in the game database. */
    public static int balance(BaseQuizActivity a) {
        // Reads the saved total, not the on-screen counter, so it holds even before a screen
        // refreshes.
        return a.coins.loadGameData().getTotalCoins();
    }

    /** Leaves the screen for another app and comes back to it. */
    public static void leaveAndReturn(ActivityController<?> c) {
        // The restart step runs onRestart as well, as on a real return from another app.
        c.pause().stop().restart().start().resume();
        idle();
    }

    /** Starts the app at its splash and lets it hand over to the main menu. */
    public static MainActivity main() {
        // Must come first: the splash would otherwise see singletons and started flags left behind
        // by an earlier test.
        resetStatics();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Peek leaves the intent in place for next(). The loop stops at the first start, or after
        // 100 rounds, which is 10 s of looper time.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            wait(100);
            // Also lets 20 ms of real time pass each round, since moving the looper clock does not
            // advance work running off the main thread.
            LockSupport.parkNanos(20_000_000);
        }
        return next(splash, MainActivity.class);
    }

    static StageListActivity stages() {
        MainActivity main = main();
        tap(main, R.string.screens_play);
        return next(main, StageListActivity.class);
    }

    /** Taps the given stage (from 0), past the promo tile the list may hold. */
    static View tapStage(StageListActivityBase list, int stage) {
        // adPosition -1 means there is no promo tile. Example: with the promo at 2, stage 1 stays
        // at 1 but stage 2 is at 3.
        int pos = list.adPosition != -1 && stage >= list.adPosition ? stage + 1 : stage;
        GridView grid = list.findViewById(R.id.logo_stage_grid);
        // A null convertView makes the adapter build a fresh cell. That cell is the one clicked
        // and handed back for assertions.
        View cell = grid.getAdapter().getView(pos, null, grid);
        grid.performItemClick(cell, pos, pos);
        idle();
        return cell;
    }

    /** Logo i's cell (from 0), past the promo row the grid may hold. */
    static View cell(IconListActivity grid, int i) {
        GridView g = grid.findViewById(R.id.logo_list_grid);
        // Three logos per row. Example: i = 7 gives row 2, second slot; with the promo row at 2,
        // the logo moves to row 3.
        int row = grid.adPosition != -1 && i / 3 >= grid.adPosition ? i / 3 + 1 : i / 3;
        // i % 3 picks the slot's view inside the row: 0 is the first item, 2 the third.
        return g.getAdapter().getView(row, null, g).findViewById(new int[] {R.id.icon_item_1, R.id.icon_item_2, R.id.icon_item_3}[i % 3]);
    }

    static IconListActivity grid(StageListActivity list, int pos) {
        tapStage(list, pos);
        // Fails unless tapping the stage started the level grid, so a locked stage cannot reach
        // this.
        return next(list, logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.IconListActivity.class);
    }

    static WordQuizActivity open(IconListActivity grid, int i) {
        cell(grid, i).performClick();
        return next(grid, WordQuizActivity.class);
    }

    /** Opens stage 1's logo number i (from 0). */
    public static WordQuizActivity quiz(int i) {
        // The full path from a fresh process; each call resets statics and starts over.
        return open(grid(stages(), 0), i);
    }

    /** Taps the shown candidate tile of each letter in turn. */
    static void type(WordQuizActivityBase q, String letters) {
        // For each letter, taps the first shown candidate tile with that text; a letter with no
        // matching shown tile is skipped without failing.
        for (char c : letters.toCharArray()) {
            for (Button b : q.candidateButtons) {
                if (b.isShown() && b.getText().toString().equals(String.valueOf(c))) {
                    b.performClick();
                    break;
                }
            }
        }
        // Idles once after all letters, so the answer check and its posted work run after the last
        // tap.
        idle();
    }

    static int coins(WordQuizActivityBase q) {
        // Reads the counter's text; it throws NumberFormatException if the text is not a plain
        // number.
        return Integer.parseInt(q.coinsButton.getText().toString());
    }

    /**
     * Presses the positive button of the most recent AlertDialog and then runs the work it posts.
     */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
