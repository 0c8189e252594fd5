/*
 * Builds and tracks a house promo app shown as a native ad. createPromoView inflates one of two
 * templates and fills whichever of feature image, icon, name, description, download button and
 * coin award info the layout contains. The feature image and the download button both lead to
 * openPromoDownload, which logs the click, opens the market page and marks the app for an install
 * award. getPromoAd picks a promo only when native ads are enabled, insertPromoIntoStages splices
 * it into a list, and reportPromoShown records an impression.
 */
package veldetec.icon.pop.quiz.common.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.activity.BaseApplication;
import com.mimetra.activity.config.PromoAppInstallationTracker;
import com.mimetra.activity.config.PromoAppLoader;
import com.mimetra.ads.promo.PromoApp;
import com.mimetra.ad.AdConfig;
import com.mimetra.util.ActivityUtil;
import com.mimetra.util.Logger;
import com.mimetra.util.MarketUtil;

import veldetec.icon.pop.quiz.common.R;

import java.util.ArrayList;

/**
 * Helpers for showing a house promo app as a native ad.
 */
public class NativeAdHelper {

    /**
     * Only 1 and 2 map to a template layout; each optional part is filled only when the inflated
     * layout has its view.
     */
    public static View createPromoView(Activity act, LayoutInflater inflater, int numOfTemplate, final PromoApp promoAd, final String analyticId) {
        int layout = -1;
        if (numOfTemplate == 1) {
            layout = R.layout.widget_house_native_ad_template_1;
        } else if (numOfTemplate == 2) {
            layout = R.layout.widget_house_native_ad_template_2;
        }
        View view = inflater.inflate(layout, null);
        final Activity activity = act;
        View imgView = view.findViewById(R.id.promo_app_feature_img);
        // The feature image is used only when the promo has a separate image; a null bitmap keeps
        // the layout's own image, but the click is still wired.
        if(imgView != null && promoAd.hasSeparateImage()){
            ImageView img = (ImageView)imgView;
            Bitmap bitmap = promoAd.loadImage(activity, promoAd.imageLocalName, -1);
            if(bitmap != null) {
                img.setImageBitmap(bitmap);
            }

            // enable the image to be clicked
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPromoDownload(activity, promoAd, analyticId);
                }
            });
        }

        imgView = view.findViewById(R.id.promo_app_icon);
        // The icon load is passed ic_play_game_icon as its fallback resource, while the feature
        // image load is passed -1.
        if(imgView != null) {
            ((ImageView) imgView).setImageBitmap(promoAd.loadImage(activity, promoAd.iconLocalName, R.drawable.ic_play_game_icon));
        }

        // The name and description ids come from the com.mimetra R class, not this app's R.
        View nameView = view.findViewById(com.mimetra.R.id.promo_app_name);
        if(nameView != null) {
            ((TextView)nameView).setText(promoAd.appName);
        }

        View wordsView = view.findViewById(com.mimetra.R.id.promo_app_words);
        if(wordsView != null) {
            ((TextView)wordsView).setText(promoAd.promoDesc);
        }

        Button downLoadBtn = (Button)view.findViewById(R.id.button_download);
        if(downLoadBtn != null) {
            downLoadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPromoDownload(activity, promoAd, analyticId);
                }
            });
        }
        View awardInfo = view.findViewById(R.id.layout_award_coins);
        if (null != awardInfo) {
            // Award info shows only when install awards are enabled: 250 coins, or 400 for a
            // high-priority promo, formatted into the plus_xx string.
            if (AppMetaDataHandler.getAppMetaDataFromActivity(act).awdInstEnabled) {
                // show the award icon info if needed
                awardInfo.setVisibility(View.VISIBLE);
                TextView textView = (TextView) view.findViewById(R.id.text_plus_xx);
                int coinsAward = 250;
                if (promoAd.isHighPriority()) {
                    coinsAward = 400;
                }
                textView.setText(String.format(act.getString(R.string.plus_xx), String.valueOf(coinsAward)));
            } else {
                awardInfo.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Returns null when native ads are disabled in the app meta data; callers must handle null.
     */
    public static PromoApp getPromoAd(Activity act) {
        // check if a promo will be shown
        boolean adWillShow = AppMetaDataHandler.getAppMetaDataFromActivity(act).nativeAdEnabled;
        PromoApp promoApp = null;
        if (adWillShow) {
            BaseApplication application = (BaseApplication) act.getApplication();
            promoApp = PromoAppLoader.getPlanPromoApp(application, 1, true, AdConfig.isHouseAdSuppressed(act), PromoApp.CheckMode.Dont_Care);
        }
        return promoApp;
    }

    /**
     * Put a slot in the stages list, so that we can put a promotion in the title list that way.
     */
    public static <T> ArrayList<Object> insertPromoIntoStages(PromoApp promoAd, int position, ArrayList<T> allStages) {
        ArrayList<Object> objectArrayList;
        if (promoAd == null) {
            if (Logger.debugLog) Logger.log("NativeAdHandler", "putNativeAdInStages -- no promo app");
            objectArrayList = new ArrayList<Object>(allStages.size());
            for (Object object : allStages) {
                objectArrayList.add(object);
            }
        } else {

            objectArrayList = new ArrayList<Object>(allStages.size() + 1);

            // With stages [A, B, C] and position 1: i = 0 copies A, i = 1 adds the promo, i = 2
            // and 3 copy B and C from index i - 1, giving [A, P, B, C].
            for (int i = 0; i < allStages.size() + 1; i++) {
                if (i != position) {
                    if (i < position) {
                        // everything is the same as the list before this index.
                        objectArrayList.add(allStages.get(i));
                    } else {
                        objectArrayList.add(allStages.get(i - 1));
                    }
                } else {
                    // add in the native ad at this position.
                    objectArrayList.add(promoAd);
                }
            }
        }
        return objectArrayList;
    }

    /**
     * Each call logs the event with the promo's package name, adds one to the promo way count and
     * records the promo as shown.
     */
    public static void reportPromoShown(Activity activity, PromoApp promoAd, final String analyticId) {
        ActivityUtil.logEvent(analyticId, promoAd.packageName);
        PromoAppLoader.incrementPromoWayCount(1);
        PromoAppLoader.recordPromoShown(promoAd);
    }

    /**
     * The click is logged and the market opened before the package is marked for an award by the
     * installation tracker.
     */
    public static void openPromoDownload(Activity activity, PromoApp promoAd, final String analyticId) {
        ActivityUtil.logEvent(analyticId, promoAd.packageName);
        MarketUtil.openMarket(activity, promoAd.packageName);
        PromoAppInstallationTracker.markToAward(activity, promoAd.packageName, promoAd.appName);
    }
}
