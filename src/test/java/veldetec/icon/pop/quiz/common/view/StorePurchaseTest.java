/*
 * Opens the store from the first quiz's coin counter and buys coin packs and ad removal through
 * the billing stub. InAppBillingService.paid decides whether a purchase succeeds, and the saved
 * coin total, the quiz's counter and the stored entitlement show the result.
 */
package veldetec.icon.pop.quiz.common.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.R;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.WordQuizActivity;
import veldetec.icon.pop.quiz.common.Walk;
import veldetec.icon.pop.quiz.common.iap.IapWorker;
import veldetec.icon.pop.quiz.common.iap.ProductCatalog;

/** The store opened from the quiz's coin counter: coin packs and remove-ads through billing. */
@RunWith(RobolectricTestRunner.class)
public class StorePurchaseTest {
    private WordQuizActivity quiz;
    private StoreWordActivityDialog store;
    private int before;

    @Before
    public void openStoreFromQuiz() {
        // Every test starts from a fresh process on stage 1's first logo.
        quiz = Walk.quiz(0);
        // The quiz's coin counter is the button that opens the store.
        quiz.findViewById(R.id.btn_coins_view).performClick();
        store = Walk.follow(quiz, StoreWordActivityDialog.class).get();
        before = coins();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int coins() {
        return quiz.coins.loadGameData().getTotalCoins();
    }

    /**
     * Turns paid on only for this purchase and its posted work; finally turns it off even if the
     * click throws, so later tests start unpaid.
     */
    private void buyPaid(Runnable purchase) {
        InAppBillingService.paid = true;
        try {
            purchase.run();
            idle();
        } finally {
            InAppBillingService.paid = false;
        }
    }

    @Test
    public void unpaidCoinPackGrantsNothingAndSaysSo() {
        // paid is false here, so the purchase fails.
        store.findViewById(R.id.btn_1_dollar).performClick();
        idle();
        assertEquals(before, coins());
        // The failure shows the app's billing error text as a toast and grants nothing.
        assertEquals(store.getString(R.string.iap_error_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidCoinPackGrantsItsCoinsAndTheQuizCounterRefreshes() {
        buyPaid(() -> store.findViewById(R.id.btn_5_dollar).performClick());
        // The 5-dollar pack adds 1100 coins to the saved total.
        assertEquals(before + 1100, coins());
        // The quiz behind the store shows the new total without being reopened.
        assertEquals(String.valueOf(before + 1100), ((TextView) quiz.findViewById(R.id.btn_coins_view)).getText());
    }

    @Test
    public void paidRemoveAdsEndsAdsAndHidesItsButton() {
        // The sku is read before buying, to check the entitlement afterwards.
        String sku = ProductCatalog.getInstance(store).removeAds.sku;
        buyPaid(() -> store.findViewById(R.id.btn_remove_ad).performClick());
        assertTrue(IapWorker.getInstance(quiz).isEntitled(sku));
        // Removing ads also adds 100 coins.
        assertEquals(before + 100, coins());
        // A new store screen, built without an intent, reads the stored entitlement and hides the
        // remove-ads button.
        StoreWordActivityDialog again = Robolectric.buildActivity(StoreWordActivityDialog.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.btn_remove_ad).getVisibility());
    }
}
