/*
 * Reads bundled asset files under the config directory: images from config/imgs and a JSON config
 * named after the app's package. loadBitmap returns null when decoding throws.
 */
package com.mimetra.activity.config;

import android.content.Context;
import android.graphics.Bitmap;

import com.mimetra.bitmap.DrawableUtil;
import com.mimetra.util.FileUtil;
import com.mimetra.util.Logger;

import java.io.File;

public class LocalConfigLoader {

    private final static String configDir = "config" + File.separator;
    final static String imageDir = configDir + "imgs";

    public static Bitmap loadBitmap(Context context, String fileName) {
        Bitmap bm = null;
        String imgName = imageDir + File.separator + fileName;
        try {
            bm = DrawableUtil.decodeAsset(context, imgName);
        } catch (Exception e) {
            Logger.debug("LocalConfigLoader", e.getLocalizedMessage());
        }

        return bm;
    }

    public static String readPackageConfig(Context context) {
        String packageName = context.getPackageName();
        // For a package p this reads the asset config/p.json.
        String jsonName = configDir + packageName + ".json";
        return FileUtil.readAsset(context, jsonName);
    }
}
