/*
 * Applies in-app purchase results to the player's state. A purchase or refund of a coin pack adds
 * or subtracts the pack's coin amount through GameProcessor. The remove-ads product is stored as a
 * boolean flag, keyed by its SKU, in a preferences file, and it also moves its own coin amount. On
 * Amazon that file is named after the current user id held in "amazon_iap_setting"; elsewhere it
 * is a fixed Google Play file. One shared instance serves every caller and is rebound to the
 * latest activity on each getInstance call.
 */
package veldetec.icon.pop.quiz.common.iap;

import android.app.Activity;
import android.content.SharedPreferences;

import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.iap.IapRequest;
import com.mimetra.util.SnackbarUtil;
import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.AppResources;
import veldetec.icon.pop.quiz.common.GameProcessor;

public class IapWorker {
    /**
     * Created lazily under the class lock in getInstance and then reused.
     */
    static IapWorker instance;
    private Activity activity;
    /**
     * Holds current_user_id; it is opened from the first activity and never replaced afterwards.
     */
    public SharedPreferences amazonPrefs;
    private GameProcessor coinStore;
    private ProductCatalog productCatalog;

    private IapWorker(Activity activity2) {
        activity = activity2;
        amazonPrefs = activity.getSharedPreferences("amazon_iap_setting", 0);
        coinStore = new GameProcessor(activity);
        productCatalog = ProductCatalog.getInstance(activity);
    }

    /**
     * Later calls keep the same object but point it at the new activity and a fresh GameProcessor,
     * so snackbars and coin changes go to the most recent caller. amazonPrefs and productCatalog
     * remain those made from the first activity.
     */
    public static synchronized IapWorker getInstance(Activity activity2) {
        if (instance == null) {
            instance = new IapWorker(activity2);
        } else {
            instance.activity = activity2;
            instance.coinStore = new GameProcessor(activity2);
        }
        return instance;
    }

    /**
     * Adds numHints coins and shows a snackbar with the amount bought, the balance read before the
     * change, and the value returned by addBuyCoins, which the message reports as the current
     * total and the method returns. It returns 0 and changes nothing when no user preferences
     * exist. For example, buying 420 on a balance of 50 shows "originally 50 coins".
     */
    private int grantCoins(int numHints) {
        int amountToGrant;
        if (getUserPrefs() == null) {
            Logger.warn("AndroidIapWorker", "no add hints, since current user is NULL.");
            amountToGrant = 0;
        } else {
            if (Logger.debugEnabled) {
                Logger.debug("AndroidIapWorker", "addHintsForCurrentUser - " + numHints);
            }
            // Read before adding so that the message can still show the earlier balance.
            int originalCoins = coinStore.loadGameData().getTotalCoins();
            amountToGrant = coinStore.addBuyCoins(numHints);
            SnackbarUtil.make(activity,
                    "You have bought " + numHints + " coins. Thank you! \n\nNow you have " + amountToGrant + " coins (originally " + originalCoins
                    + " coins).", AppResources.StringResources.buy_new_coins, AppResources.StringResources.close).show();
        }
        return amountToGrant;
    }

    private SharedPreferences getUserPrefs() {
        // Only the Amazon branch can yield null, when no current user id is stored; the Google
        // Play file is returned regardless of user.
        return AppMetaDataHandler.getAppMetaDataFromActivity(activity).isAmazon ? getCurrentUserPrefs() : getGooglePlayPrefs();
    }

    private SharedPreferences getGooglePlayPrefs() {
        return activity.getSharedPreferences("google_play_iap_setting", 0);
    }

    public String getCurrentUserId() {
        if (Logger.debugEnabled) {
            Logger.debug("AndroidIapWorker", String.format("get current user: %s", new Object[]{amazonPrefs.getString("current_user_id", null)}));
        }
        return amazonPrefs.getString("current_user_id", null);
    }

    /**
     * The null check below only logs a warning and does not stop the reduction.
     */
    public void removeCoins(int numHintsToRemove) {
        if (getUserPrefs() == null) {
            Logger.warn("AndroidIapWorker", "no remove hints, since current user is NULL.");
        }
        coinStore.reduceBuyCoins(numHintsToRemove);
        if (Logger.debugEnabled) {
            Logger.debug("AndroidIapWorker", " removeHintsForCurrentUser - " + numHintsToRemove);
        }
    }

    // is_entitle: 1 grants the purchase, 2 takes it back
    public void doIapForSku(String sku, int is_entitle) {
        if (sku != null) {
            // Matched case-sensitively here; any SKU other than remove-ads is treated as a coin
            // pack.
            if (sku.equals(productCatalog.removeAds.sku)) {
                if (is_entitle == 1) {
                    entitle(sku);
                } else if (is_entitle == 2) {
                    revoke(sku);
                }
            } else {
                IapRequest p = productCatalog.findBySku(sku);
                // The product's timeout is the coin amount, e.g. 420 for coins420, which then goes
                // to grantCoins(420). A null timeout leaves the purchase unapplied.
                Integer timeout = p.timeout;
                if (timeout == null) {
                    return;
                }
                if (is_entitle == 1) {
                    grantCoins(timeout.intValue());
                } else if (is_entitle == 2) {
                    removeCoins(timeout.intValue());
                }
            }
        } else {
            Logger.warn("AndroidIapWorker", "when doIapPerSku, sku is NULL");
        }
    }

    /**
     * Reads the flag that entitle or revoke stored under the SKU. The result is false when nothing
     * was stored or when no user preferences exist.
     */
    public boolean isEntitled(String sku) {
        boolean result = false;
        SharedPreferences prefs = getUserPrefs();
        if (prefs == null) {
            Logger.warn("AndroidIapWorker", String.format("no check if sku %s entitled, since current user is NULL.", new Object[]{sku}));
        } else {
            result = prefs.getBoolean(sku, false);
        }
        return result;
    }

    public SharedPreferences getCurrentUserPrefs() {
        SharedPreferences sharedPreferences = null;
        // The id is read from amazonPrefs twice, once for the check and once to name the file.
        if (getCurrentUserId() == null) {
            Logger.warn("AndroidIapWorker", "current user is NULL.");
        } else {
            sharedPreferences = activity.getSharedPreferences(getCurrentUserId(), 0);
        }
        return sharedPreferences;
    }

    /**
     * Stores true under productId. For the remove-ads SKU, matched ignoring case, it also adds
     * that product's timeout of 100 as coins.
     */
    public void entitle(String productId) {
        SharedPreferences prefs = getUserPrefs();
        if (prefs == null) {
            Logger.warn("AndroidIapWorker", String.format("no entitle sku : %s, since current user is NULL.", new Object[]{productId}));
        } else {
            prefs.edit().putBoolean(productId, true).apply();
            if (productId.equalsIgnoreCase(productCatalog.removeAds.sku)) {
                coinStore.addBuyCoins(productCatalog.removeAds.timeout);
            }
        }
    }

    /**
     * Mirrors entitle: it stores false and, for remove-ads, takes the same 100 coins back.
     */
    public void revoke(String productId) {
        SharedPreferences prefs = getUserPrefs();
        if (prefs == null) {
            Logger.warn("AndroidIapWorker", String.format("no revoke sku : %s, since current user is NULL.", new Object[]{productId}));
        } else {
            prefs.edit().putBoolean(productId, false).apply();
            if (productId.equalsIgnoreCase(productCatalog.removeAds.sku)) {
                coinStore.reduceBuyCoins(productCatalog.removeAds.timeout);
            }
        }
    }
}
