/*
 * Launches the real SplashActivity under Robolectric with native graphics, waits until it starts
 * another activity, then builds MainActivity from that intent. The visible texts of its window,
 * and of any dialog still showing, are gathered by a recursive walk and printed. The decor view is
 * then laid out at 480 by 800 pixels, drawn to a bitmap and saved as a PNG.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the launcher splash runs its startup tasks and hands over to the main menu, whose
 * visible texts are printed and whose picture is written to target/main-menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void splashHandsOverToTheMainMenu() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls up to 200 times, moving the looper clock 100 ms each round, about 20 s of
        // simulated time. Each round also sleeps 20 ms of real time so work outside the main
        // looper can progress.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the splash did not hand over", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The menu is built from the splash's own intent, so it sees any extras the splash passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        collect(root, shown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog over the menu has its own window, so its texts are collected separately.
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), shown);
        }
        System.out.println("Main menu shows: " + shown);
        assertFalse(shown.isEmpty());

        // Exact 480 by 800 specs fix the picture size whatever the emulated screen is, and draw
        // needs this measure and layout first.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-menu.png");
        // Creates target when it is missing; the result of mkdirs is ignored, since it is false
        // when the folder already exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main menu picture: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk that skips a whole subtree whose root is not VISIBLE and records only
     * non-empty TextView texts, which also covers Buttons, since they are TextViews.
     */
    private static void collect(View view, List<String> shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
