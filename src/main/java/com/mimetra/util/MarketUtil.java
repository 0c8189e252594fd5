/*
 * Builds view and send intents for the current activity. openMarket joins a store URL prefix from
 * ApplicationMetaInfo with a package name. shareContent sends text and can copy an asset image
 * into the external cache to attach it.
 */
package com.mimetra.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.mimetra.appconfig.ApplicationMetaInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Store pages and sharing.
 */
public class MarketUtil {

    /**
     * Opens the store app on the package's page, or the store web page when no store app is there.
     */
    public static void openMarket(Activity activity, String packageName) {
        try {
            // The package name is appended to the prefix as is.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApplicationMetaInfo.getStoreUrlPrefix(activity) + packageName)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no app handles the store link. If nothing handles this link
            // either, its exception goes to the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApplicationMetaInfo.getGooglePlayUrlPrefix(activity) + packageName)));
        }
    }

    public static void share(Activity activity, String subject, String text) {
        // A plain text share, with the subject as chooser title and no image.
        shareContent(activity, subject, text, subject, null, false);
    }

    /**
     * Shares text, with the asset image at imageAsset attached when withImage is true and the
     * asset can be copied out.
     */
    public static void shareContent(Activity activity, String subject, String text, String chooserTitle, String imageAsset, boolean withImage) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        File dir = activity.getExternalCacheDir();
        // getExternalCacheDir is null when shared storage is unavailable; the share then goes out
        // as text only.
        if (withImage && imageAsset != null && dir != null) {
            // Only the asset's last path segment names the copy, so share/pic.png becomes pic.png
            // in the cache, replacing any earlier copy of that name.
            File file = new File(dir, new File(imageAsset).getName());
            try (InputStream in = activity.getAssets().open(imageAsset); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                // The type and stream are set only after the full copy, so a failed copy still
                // shares the text.
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            } catch (Exception e) {
                Logger.error("MarketUtil", "shareContent(), image not attached - " + e.getMessage());
            }
        }
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
