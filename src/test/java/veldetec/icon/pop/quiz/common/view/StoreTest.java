package veldetec.icon.pop.quiz.common.view;

import static org.junit.Assert.*;
import static veldetec.icon.pop.quiz.common.Walk.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.MainActivity;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.R;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /** The menu's store opens with its five coin packs (buying is StorePurchaseTest's). */
    @Test
    public void opensWithItsPacks() {
        MainActivity main = main();
        tap(main, R.string.screens_store);
        StoreWordActivityDialog store = follow(main, StoreWordActivityDialog.class).get();
        for (int pack : new int[] {R.id.btn_1_dollar, R.id.btn_2_dollar, R.id.btn_5_dollar, R.id.btn_10_dollar, R.id.btn_20_dollar}) {
            assertTrue(store.findViewById(pack).isShown());
        }
    }
}
