/*
 * Compares the stored open count with a schedule of rating asks and shows the rating snackbar when
 * the count lands on one of them.
 */
package com.mimetra.tasks;

import android.app.Activity;

import com.mimetra.util.SettingsCommonUtil;

/**
 * Asks for a rating at set counts of app opens.
 */
public class StartupConfigurator {

    /**
     * The first ask comes after gap1 opens, the next ones gap2 and gap3 opens later, then every
     * gapAfter opens (3, 3, 4, 2 asks at opens 3, 6, 10, 12, 14...). A rated app is asked again
     * only with askIfRated.
     */
    public static void configure(Activity activity, int gap1, int gap2, int gap3, int gapAfter, boolean askIfRated) {
        if (SettingsCommonUtil.isAppRated(activity) && !askIfRated) {
            return;
        }
        int opens = SettingsCommonUtil.getTimesOpenApp(activity);
        int at = gap1;
        // Walks the schedule up to the first ask at or past opens. For example, with gaps 3, 3, 4,
        // 2 and 10 opens, at goes 3, 6, 10 and stops, so at equals opens and the ask shows; with
        // 11 opens, at reaches 12 and nothing shows. gapAfter must be positive once opens passes
        // gap1 + gap2 + gap3.
        for (int i = 0; at < opens; i++) {
            at += i == 0 ? gap2 : i == 1 ? gap3 : gapAfter;
        }
        if (at == opens) {
            // Records the open count of this ask before showing it.
            SettingsCommonUtil.setLastRateOpenTime(activity, opens);
            new RatingPromptTask(activity).start(activity, "StartupConfigurator");
        }
    }
}
