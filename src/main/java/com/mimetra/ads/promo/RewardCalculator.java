/*
 * Works out the reward a promoted app earns, in coins or hints depending on rewardType, and gives
 * nothing once the app has been rewarded.
 */
package com.mimetra.ads.promo;

import android.content.Context;

import com.mimetra.activity.config.PromoAppInstallationTracker;

public class RewardCalculator {
    public static enum RewardType {
        No_Award,
        Award_Coins,
        Award_Hints
    }

    public RewardType rewardType;


    /**
     * For example, coins give 400 at priority 3 and 250 at priority 4; a null or No_Award type
     * gives 0.
     */
    public int calculateReward(Context context, PromoApp app) {
        if (PromoAppInstallationTracker.isAwarded(context, app.packageName, app.appName)) {
            return 0;
        }

        if (rewardType == RewardType.Award_Coins) {
            return app.isHighPriority() ? 400 : 250;
        }

        if (rewardType == RewardType.Award_Hints) {
            return app.isHighPriority() ? 20 : 6;
        }
        return 0;
    }
}
