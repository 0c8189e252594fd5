package veldetec.icon.pop.quiz.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.lang.reflect.Field;
import java.util.ArrayList;
import com.mimetra.activity.AppMetaDataHandler;
import veldetec.icon.pop.quiz.common.quiztype.PromoGameList;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.MainActivity;
import veldetec.icon.pop.quiz.common.BaseQuizActivity;

/** Drives the main menu: taps a button by its text and follows the activity it starts. */
public final class MainMenu {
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

    public static MainActivity open() {
        resetStatics();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity a, int textId) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, a.getText(textId), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        idle();
        return c;
    }

    public static int coins(BaseQuizActivity a) {
        return a.coins.loadGameData().getTotalCoins();
    }

    /** Leaves the screen for another app and comes back to it. */
    public static void leaveAndReturn(ActivityController<?> c) {
        c.pause().stop().restart().start().resume();
        idle();
    }
}
