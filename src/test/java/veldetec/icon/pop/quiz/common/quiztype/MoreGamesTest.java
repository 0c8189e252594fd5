/*
 * Opens More Games from the main menu, checks that its list dialog shows three apps, and checks
 * that a tapped app opens a store page whose id parameter is that list item's text.
 */
package veldetec.icon.pop.quiz.common.quiztype;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.MainActivity;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.R;
import veldetec.icon.pop.quiz.common.Walk;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {
    @Test
    public void listsItsAppsAndOpensTheTappedOnesStorePage() {
        MainActivity main = Walk.main();
        Walk.tap(main, R.string.screens_more_games);
        AlertDialog list = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(list.isShowing());
        ListView apps = list.getListView();
        // Exactly three apps are listed.
        assertEquals(3, apps.getCount());
        String app = apps.getItemAtPosition(1).toString();
        shadowOf(apps).performItemClick(1);
        // The list item's text serves as the id query parameter of the started store link.
        assertEquals(app, shadowOf(main).getNextStartedActivity().getData().getQueryParameter("id"));
    }
}
