/*
 * Unrelated helpers that share no state beyond the permanent settings, where first_open_time is
 * kept. init should run when the application starts, since getFirstOpenTime falls back to the
 * current time while nothing is stored. The other methods act at once on a given context or
 * activity: package lookup, context unwrapping, mail and browser intents, and an exit snackbar.
 */
package com.mimetra.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.mimetra.R;
import com.mimetra.activity.BaseApplication;
import com.mimetra.appconfig.AppConfig;

/**
 * First-open time, installed-app checks and small app-wide actions (feedback mail, exit
 * confirmation, privacy policy).
 */
public class AppInstallChecker {

    /**
     * Stores the time of the very first open once; later calls keep it.
     */
    public static void init(Application application) {
        SharedPreferences prefs = SettingsPrefs.getPermanentSettings(application);
        // 0 stands for not stored yet, so a stored time is never overwritten.
        if (prefs.getLong("first_open_time", 0) == 0) {
            prefs.edit().putLong("first_open_time", System.currentTimeMillis()).apply();
        }
    }

    public static long getFirstOpenTime(Context context) {
        // Without a stored time, each call returns a new current time, so results differ between
        // calls.
        return SettingsPrefs.getPermanentSettings(context).getLong("first_open_time", System.currentTimeMillis());
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The activity behind the context, else the application's current activity (may be null).
     */
    public static Activity getActivity(Context context) {
        Context c = context;
        // Unwraps nested wrappers, such as a themed wrapper around an activity, until it finds an
        // Activity or a base that is not a wrapper.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        // Fallback when the chain holds no activity, for example for a service context.
        Context app = context.getApplicationContext();
        return app instanceof BaseApplication ? ((BaseApplication) app).getCurrentActivity() : null;
    }

    // Only index 1 yields the stored value; any other index yields "nocode".
    public static String getPart(int index) {
        return index == 1 ? "KEY_PART_PLACEHOLDER_0" : "nocode";
    }

    public static void sendEmail(Activity activity, String address, String subject, String body) {
        // ACTION_SENDTO with a mailto Uri limits the chooser to apps that handle mailto links; the
        // subject doubles as the chooser title.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * Asks before leaving; onExit runs only when the user confirms.
     */
    public static void confirmExit(Activity activity, final Runnable onExit) {
        SnackbarUtil.make(activity, null, R.string.exit_confirm_text, R.string.exit_confirm_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // onExit must not be null when the user confirms.
                onExit.run();
            }
        }, null).show();
    }

    public static void openPrivacyPolicy(Activity activity) {
        // startActivity throws ActivityNotFoundException to the caller when no app can open the
        // URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getPrivacyPolicyUrl(activity))));
    }
}
