/*
 * Drives the app from a fresh start to the stage list through Walk, then checks both kinds of
 * stage. An open stage's tap starts that level's logo grid, while a locked stage's tap starts no
 * screen and shows a dialog with its unlock condition instead.
 */
package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.StageListActivity;

@RunWith(RobolectricTestRunner.class)
public class StageListTest {

    /** Play opens the stages: stage 1 open with its 12 logos, stage 2 locked and its tap tells the condition. */
    @Test
    public void playShowsStagesWithLocks() {
        // Resets the app statics, starts at the splash, taps Play and builds the stage list from
        // the intent that Play started.
        StageListActivity list = Walk.stages();
        View first = Walk.tapStage(list, 0);
        // A fresh game has no solved logos, so the counter reads 0 out of stage 1's 12.
        assertEquals("0 / 12", ((TextView) first.findViewById(R.id.tv_icon_counts)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.text_unlock_info).getVisibility());
        // next() fails unless the tap started this class, then builds it from that very intent, so
        // the grid knows which level it shows.
        IconListActivity grid = Walk.next(list, logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.IconListActivity.class);
        assertEquals("1", ((TextView) grid.findViewById(R.id.text_level_no)).getText().toString());
        // Index 11 is the last logo: row 11 / 3 = 3, third slot, one row further down if the grid
        // holds a promo row before it.
        assertNotNull(((ImageView) Walk.cell(grid, 11).findViewById(R.id.logo_image_view)).getDrawable());

        View second = Walk.tapStage(list, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.text_unlock_info).getVisibility());
        // No started intent means tapping the locked stage opened no screen.
        assertNull(shadowOf(list).getNextStartedActivity());
        ShadowAlertDialog told = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals("Solve 10 logos in total to open this stage.", told.getMessage().toString());
    }
}
