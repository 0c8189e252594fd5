/*
 * Subclasses supply the package names. show builds a dialog under the more_games title that lists
 * them as they are, with a close button.
 */
package com.mimetra.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mimetra.R;

/**
 * A "more games" list of other apps; tapping one opens its store page. No ad is shown in the list.
 */
public abstract class GameListBase {
    protected final Activity activity;

    protected GameListBase(Activity activity, boolean adMobEnabled) {
        this.activity = activity;
    }

    protected abstract String[] getPackageNames();

    public void show(boolean cancelable) {
        // Read once per show. The click handler indexes this same array, so a tap at position
        // which opens exactly the listed package.
        final String[] packageNames = getPackageNames();
        new AlertDialog.Builder(activity).setTitle(R.string.more_games).setCancelable(cancelable)
                .setItems(packageNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MarketUtil.openMarket(activity, packageNames[which]);
                    }
                }).setNegativeButton(R.string.close, null).show();
    }
}
