/*
 * Supplies in-app purchase product IDs and the number of coins each coin pack grants. The coin
 * packs sit in a static map from product ID to coin count, built lazily on the first getIapMan
 * call and shared by every instance. The tag getters return the same constants, and the remove-ad
 * product has no entry in that map.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.iap;

import com.mimetra.iap.IapData;

import java.util.HashMap;

public class IapDataWrapper {

    /**
     * Unlike the other IDs, this is Google Play Billing's reserved test product ID, and
     * setupSkuMap credits it with 200 coins.
     */
    public static final String IAP_HINTS_1_dollar = "android.test.purchased";
    public static final String IAP_HINTS_2_dollar = "logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.coins.420";
    public static final String IAP_HINTS_5_dollar = "logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.coins.1100";
    public static final String IAP_HINTS_10_dollar = "logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.coins.2250";
    public static final String IAP_HINTS_20_dollar = "logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.coins.4600";
    public static final String IAP_REMOVE_AD = "logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.removead";
    public static final int IAP_REMOVE_AD_COINS = 100;

    /**
     * Stays null until the first getIapMan call, then holds one map for all instances.
     */
    private static HashMap<String, Integer> skuMap;

    private static void setupSkuMap() {
        skuMap = new HashMap<String, Integer>();
        skuMap.put(IAP_HINTS_1_dollar, 200);
        skuMap.put(IAP_HINTS_2_dollar, 420);
        skuMap.put(IAP_HINTS_5_dollar, 1100);
        skuMap.put(IAP_HINTS_10_dollar, 2250);
        skuMap.put(IAP_HINTS_20_dollar, 4600);

        // The library receives the map only after all five entries are in place, once per map
        // build.
        IapData.validateSkus(skuMap);
    }

    /**
     * Builds the map only when it is still null, so later calls return the same instance rather
     * than a fresh copy.
     */
    public HashMap<String, Integer> getIapMan() {
        if (skuMap == null) {
            setupSkuMap();
        }

        return skuMap;
    }

    public String getIapL1Tag() {
        return IAP_HINTS_1_dollar;
    }

    public String getIapL2Tag() {
        return IAP_HINTS_2_dollar;
    }

    public String getIapL5Tag() {
        return IAP_HINTS_5_dollar;
    }

    public String getIapL10Tag() {
        return IAP_HINTS_10_dollar;
    }

    public String getIapL20Tag() {
        return IAP_HINTS_20_dollar;
    }

    public String getIapRemoveAdTag() {
        return IAP_REMOVE_AD;
    }

    public String getIapPublicKey() {
        return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    }
}
