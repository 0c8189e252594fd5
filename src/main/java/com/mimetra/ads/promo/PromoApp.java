/*
 * Holds one promoted app's settings parsed from a JSON object, loads its pictures, and ranks apps
 * by priority. The JSON constructor fills the public fields: some keys are required, and the
 * others get a default or stay null. loadImage takes a file name such as iconLocalName or
 * imageLocalName and tries three sources in turn. isHighPriority and PromoAppComparator both read
 * priority, where a smaller number means a more important app, so the default of 9 is never high
 * priority.
 */
package com.mimetra.ads.promo;

import android.content.Context;
import android.graphics.Bitmap;

import com.mimetra.activity.config.LocalConfigLoader;
import com.mimetra.bitmap.DrawableUtil;
import com.mimetra.util.ActivityUtil;
import com.mimetra.util.FileUtil;
import com.mimetra.util.Logger;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoApp {
    private String logTag = "AppConfig.PromoApp";

    public String appName;
    public String appShortName;
    public String packageName;
    public String promoDesc;
    public String iconUrl;
    public String ftBkColor;
    public String iconLocalName;
    public String imageUrl;
    public String imageLocalName;
    public String gpRating;
    public String gpRatingCount;
    private String appLink;
    public boolean enablePromo;
    public boolean canInterstitial;
    /**
     * Smaller values sort first in PromoAppComparator; values up to 3 count as high priority.
     */
    public int priority;
    /**
     * Takes the value of priority when launch_priority is absent from the JSON.
     */
    public int launchPriority;
    public int type = 1;  //default value
    /**
     * Stays 7 only for objects built with the no-argument constructor; the JSON constructor always
     * overwrites it, either from JSON or with 9.
     */
    public int supportApiLevel = 7; //set by default at beginning

    public PromoApp(){}

    /**
     * Keys read with getString, getBoolean or getInt outside a try block are required (app_name,
     * package_name, promo_desc, the image and icon URLs and local names, app_link, enable_promo).
     * A missing one throws JSONException out of the constructor, so no object is made.
     */
    public PromoApp(JSONObject jsonObject) throws JSONException {
        appName = jsonObject.getString("app_name");
        try {
            // A missing short name is only logged, so appShortName stays null.
            appShortName = jsonObject.getString("app_short_name");
        } catch (JSONException e) {
            Logger.logError(logTag, "PromoApp parsed error: No [app_short_name] for " + appName);
        }
        packageName = jsonObject.getString("package_name");
        promoDesc = jsonObject.getString("promo_desc");
        iconUrl = jsonObject.getString("icon_url");
        iconLocalName = jsonObject.getString("icon_local_name");
        imageUrl = jsonObject.getString("image_url");
        imageLocalName = jsonObject.getString("image_local_name");
        appLink = jsonObject.getString("app_link");

        ///// Configuration parameter

        enablePromo = jsonObject.getBoolean("enable_promo");

        try {
            canInterstitial = jsonObject.getBoolean("can_interstitial");
        } catch (JSONException e) {
            // Without the key, the app is allowed in interstitials.
            canInterstitial = true;
            Logger.logError(logTag, "PromoApp parsed error: No [can_interstitial] for " + appName);
        }
        try {
            priority = jsonObject.getInt("priority");
        } catch (JSONException e) {
            // set to lowest priority
            Logger.logError(logTag, "No priority value. Set it to 9.");
            priority = 9;
        }
        // Must run after priority is set, because its fallback is the parsed or defaulted
        // priority. For example, priority 2 with no launch_priority gives launchPriority 2, and a
        // missing priority as well gives 9.
        launchPriority = jsonObject.optInt("launch_priority", priority);

        try {
            supportApiLevel = jsonObject.getInt("support_api_level");
        } catch (JSONException e) {
            // The logging call is guarded against NoClassDefFoundError. If Logger can't be loaded,
            // the message goes to standard output and the default is still assigned below.
            try{
                Logger.logError(logTag, "No support_api_level value. Set it to 9.");
            }catch(NoClassDefFoundError noCls){
                System.out.println("NoClassDefFoundError -- " + noCls.getMessage());
            }
            supportApiLevel = 9;
        }
        // The rating, rating count and colour keys have no default. When absent, the field stays
        // null, so readers must handle null.
        try {
            gpRating = jsonObject.getString("gp_rating");
        } catch (JSONException e) {
            try{
                Logger.logError(logTag, "No gp_rating value.");
            }catch(NoClassDefFoundError noCls){
                System.out.println("NoClassDefFoundError -- " + noCls.getMessage());
            }
        }
        try {
            gpRatingCount = jsonObject.getString("gp_rating_count");
        } catch (JSONException e) {
            try{
                Logger.logError(logTag, "No gp_rating_count value.");
            }catch(NoClassDefFoundError noCls){
                System.out.println("NoClassDefFoundError -- " + noCls.getMessage());
            }
        }
        try {
            ftBkColor = jsonObject.getString("ft_bk_color");
        } catch (JSONException e) {
            try{
                Logger.logError(logTag, "No ft_bk_color value.");
            }catch(NoClassDefFoundError noCls){
                System.out.println("NoClassDefFoundError -- " + noCls.getMessage());
            }
        }
    }

    /**
     * Looks for fileName first as an asset through LocalConfigLoader, then as a downloaded file in
     * internal storage, and last falls back to the resource id resDefault. Passing -1 as
     * resDefault disables the fallback, so the method returns null when the file is in neither
     * place.
     */
    public Bitmap loadImage(Context context, String fileName, int resDefault) {
        Bitmap bitmap = LocalConfigLoader.loadBitmap(context, fileName);
        if (bitmap != null) {
            if (Logger.enabled)
                Logger.logDebug(logTag, "Promo App [" + appName + "] image file [" + fileName + "] is already in asset folder");
        } else { // can NOT open the image as asset, so will open it from internal storage
            if (Logger.enabled)
                Logger.logDebug(logTag, "Promo App [" + appName + "] image file [" + fileName + "] is NOT  in asset folder");
            if (FileUtil.isFileDownloaded(context, fileName)) {
                if (Logger.enabled)
                    Logger.logDebug(logTag, "Promo App [" + appName + "] image file [" + fileName + "]  has been downloaded.");
                // getFileStreamPath gives the full path of the name inside the app's private files
                // directory, which decodeFile needs.
                bitmap = DrawableUtil.decodeFile(context, context.getFileStreamPath(fileName).getPath());
            } else {
                if (resDefault != -1) {
                    if (Logger.enabled)
                        Logger.logDebug(logTag, "Promo App - " + appName + " image file [" + fileName + "] has NOT been downloaded, now use the backup res image to show.");
                    // Records an analytics event each time the bundled placeholder is used instead
                    // of the real picture.
                    ActivityUtil.logEvent(ActivityUtil.AnalyticsEvent.HsAdIconPicNotReady);
                    bitmap = DrawableUtil.decodeResource(context, resDefault);
                } else {
                    return null;
                }
            }
        }

        return bitmap;
    }

    public boolean isHighPriority() {
        // For example, priority 3 is high and 4 is not.
        return priority <= 3;
    }

    public boolean isIconDownloaded(Context context) {
        return FileUtil.isFileDownloaded(context, iconLocalName);
    }

    /***
     * Return true if and only if the image file is different from the icon
     */
    public boolean hasSeparateImage() {
        // The comparison ignores case, so names that differ only in letter case count as the same
        // file. iconLocalName must not be null, which the JSON constructor ensures but the
        // no-argument constructor does not.
        return !iconLocalName.equalsIgnoreCase(imageLocalName);
    }

    /**
     * Orders PromoApp objects by ascending priority, so the most important apps come first in a
     * sort. As a raw Comparator, it casts both arguments and throws ClassCastException for any
     * other type.
     */
    public static class PromoAppComparator implements Comparator {
        public int compareByPriority(PromoApp app1, PromoApp app2) {
            // For example, priorities 2 and 5 give -1, 5 and 2 give 1, and equal values give 0.
            // Explicit comparisons avoid the int overflow that subtraction could hit.
            return app1.priority == app2.priority ? 0 : (app1.priority > app2.priority ? 1 : -1);
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByPriority((PromoApp) o1, (PromoApp) o2);
        }
    }

    public static enum CheckMode {
        Dont_Care,
        Check_False,
        Check_True
    }
}
