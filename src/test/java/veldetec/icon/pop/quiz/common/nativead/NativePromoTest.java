/*
 * Checks the promo tile that the native ad setting places in the stage list and the level grid:
 * absent on a first open in a fresh process, present on the second. It also checks that tapping
 * the tile or its Download button opens a store page and records the app in the award-pending
 * preferences.
 */
package veldetec.icon.pop.quiz.common.nativead;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.IconListActivity;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.MainActivity;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.StageListActivity;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.Walk;

@RunWith(RobolectricTestRunner.class)
public class NativePromoTest {

    /** Position of the shown promo tile in the screen's grid, or -1. */
    private static int promoAt(GridView g) {
        // Builds each grid item fresh from the adapter, so it sees what the adapter would show
        // even for items scrolled off screen.
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            if (g.getAdapter().getView(i, null, g).findViewById(R.id.promo_app_name) != null) return i;
        }
        return -1;
    }

    /** Taps the tile (or its Download button) and checks the store page opened and the app waits for its award. */
    private static void tapOpensStore(Activity a, GridView g, boolean button) {
        // A promo must be shown: with none, at is -1 and getView(-1) fails.
        int at = promoAt(g);
        View tile = g.getAdapter().getView(at, null, g);
        String name = ((TextView) tile.findViewById(R.id.promo_app_name)).getText().toString();
        if (button) tile.findViewById(R.id.button_download).performClick();
        else g.performItemClick(tile, at, at);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Keeps only the text after the last '=' or '/', so a link ending in "details?id=com.a.b"
        // gives "com.a.b".
        String pkg = store.getData().toString().replaceAll(".*[=/]", "");
        // The key joins the package and the shown app name with "___"; a value of 1 means the
        // award for that app is awaited.
        assertEquals(1, a.getSharedPreferences("app.config.hint.award.packages", 0).getInt(pkg + "___" + name, 0));
    }

    /** In a fresh process the second open of the stages and of a level (bundled hs_nativ_ad_type 2) holds a promo. */
    @Test
    public void secondOpenOfStagesAndLevelShowsAPromoThatOpensTheStore() {
        MainActivity main = Walk.main();
        Walk.tap(main, R.string.screens_play);
        // First open in this process holds no promo. This relies on Walk.main() having reset the
        // launch counter.
        assertEquals(-1, promoAt(Walk.follow(main, StageListActivity.class).get().findViewById(R.id.logo_stage_grid)));
        // Main is still the activity the test holds, so Play is tapped there again for the second
        // open.
        Walk.tap(main, R.string.screens_play);
        StageListActivity stages = Walk.follow(main, StageListActivity.class).get();
        GridView g = stages.findViewById(R.id.logo_stage_grid);
        // The promo sits third or fourth in the stage grid; both places are accepted.
        assertTrue(promoAt(g) == 2 || promoAt(g) == 3);
        tapOpensStore(stages, g, false);

        // Opens stage 1's grid twice: the first open must show no promo row, the second one at row
        // 2 or later.
        for (int open = 0; open < 2; open++) {
            // Stage 1 is item 0, ahead of the promo, so no position shift is needed.
            g.performItemClick(null, 0, 0);
            IconListActivity level = Walk.follow(stages, IconListActivity.class).get();
            GridView rows = level.findViewById(R.id.logo_list_grid);
            assertEquals(open == 1, promoAt(rows) >= 2);
            if (open == 1) tapOpensStore(level, rows, true);
        }
    }
}
