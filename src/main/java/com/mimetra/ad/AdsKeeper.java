/*
 * Keeps one banner ad and its resolved id in static fields shared by all activities, and moves
 * that single banner view into whichever activity container asks for it. putAdsHere can fill a
 * house-ad image, then resolves the id once, creates the banner on its first request and recreates
 * it every sixth request. addViewToContainer then clears other children and re-adds the house ad
 * and the banner, with the banner on top. The resume, pause and remove methods forward lifecycle
 * calls to the banner when the activity holds the container.
 */
package com.mimetra.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mimetra.R;
import com.mimetra.activity.AppMetaDataBase;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.activity.BaseApplication;
import com.mimetra.activity.config.ConfigManager;
import com.mimetra.ad.event.AdEventHandler;
import com.mimetra.appconfig.DownloadAwardSettings;
import com.mimetra.util.ActivityUtil;
import com.mimetra.util.Logger;

public class AdsKeeper {
	private static AdEventHandler bannerAd;
	/**
	 * Counts putAdsHere calls made while the banner is enabled, across all activities; it drives
	 * the recreate-every-sixth rule.
	 */
	private static int bannerRequestCount = 0;

	private static String admobBannerId = null;

	/**
	 * Uses the resource id unless it equals "FAKE_ID"; then the remote config id wins and the
	 * stored backup is the fallback. The result can be null when both are missing, which
	 * putAdsHere turns into an exception.
	 */
	private static String resolveAdmobBannerId(Context context) {
		final String localId = context.getText(R.string.ad_banner_admob_1_id).toString();

		// Fails fast when the resource still holds the sample value. Defaults.FAKE_ID defers to the
		// remote or stored id below.
		if (localId.equals("fake_admob_banner_id")) {
			throw new IllegalStateException("Error! You have not config the Admob Banner Publish id [ad_banner_admob_1_id] in strings.xml or ids.xml");
		}
		String finalId;
		String position = "[resource-string]";

		if (localId.equals(Defaults.FAKE_ID)) {
			String localBackupId = DownloadAwardSettings.getStringSetting(context, "tag_banner_ad_admob_id");
			String remoteId = ConfigManager.getAdmobBannerId(context);
			if (remoteId != null) {
				position = "[remote-config-json]";
				finalId = remoteId;
			}
			else {
				finalId = localBackupId;
			}
		}
		else {
			finalId = localId;
		}

		Logger.i("AdsKeeper", "Get the final admob banner id - " + finalId + ", position - " + position);

		return finalId;
	}

	/**
	 * Destroys the old banner before creating a new one, so at most one exists; it uses the cached
	 * admobBannerId, so that id must be resolved first, as putAdsHere does.
	 */
	private static void createAdmobBannerAd(Activity activity) {
		Logger.i("AdsKeeper", "Create new admob banner ad.");
		if (bannerAd != null) {
			bannerAd.destroy();
			bannerAd = null;
		}
		bannerAd = ((BaseApplication)activity.getApplication()).getInterstitialAdapter().createBanner(activity, admobBannerId);
	}

	/**
	 * Does nothing when this activity lacks the container, even if a banner exists.
	 */
	public static void resumeBannerAd(Activity activity, int containerViewId) {
		ViewGroup container = activity.findViewById(containerViewId);

		if (container != null) {
			if (bannerAd != null) {
				bannerAd.resume();
			}

			if (Logger.debugEnabled) {
				printViewGroupChildren(activity, container, "onResumeBannerAd, " + activity.getClass().getSimpleName());
			}
		}
	}

	/**
	 * Only adMod 1 creates a banner; 2 and any other value throw, but only when no banner exists
	 * yet. The house promo runs whether or not the third-party banner is enabled.
	 */
	public static void putAdsHere(Activity activity, int containerViewId, int adMod, int houseAdViewId, boolean enableBannerAdReload, boolean isAdBannerEnabled, String requestPosition) {

		AppMetaDataBase appMetaData = AppMetaDataHandler.getAppMetaDataFromActivity(activity);

		if (appMetaData.houseAdBannerEnabled) {
			showHouseAdPromo(activity, houseAdViewId);
		}

		if (!isAdBannerEnabled) {
			Logger.i("AdsKeeper", "putAdsHere -- isAdBannerEnable is false. 3rd party banner ad will NOT be shown.");
		}
		else {
			// Resolved once per process; later changes to remote or stored ids are not picked up
			// while the cached id is set.
			if (admobBannerId == null) {
				admobBannerId = resolveAdmobBannerId(activity);
			}

			if (admobBannerId == null) {
				throw new IllegalStateException("admobId is null!");
			}

			bannerRequestCount++;

			if (Logger.debugEnabled) {
				Logger.i("AdsKeeper", "putAdsHere(), Activity-Name - [" + activity.getClass().getSimpleName()
						+ "], countToCheckAdmobBanner is " + bannerRequestCount + ", mBannerAd = " + bannerAd
						+ ", displayBannerAdInLastActivity = " + enableBannerAdReload);
			}

			if (bannerAd == null) {
				if (adMod == 1) {
					createAdmobBannerAd(activity);
				}
				else if (adMod == 2) {
					throw new IllegalStateException("Not support AdWhirl now!");
				}
				else {
					throw new IllegalArgumentException("ad_mod is error : " + adMod);
				}
			}
			else {
				// The count includes the first, creating call, so with an existing banner calls 6,
				// 12, 18 and so on recreate it.
				if (bannerRequestCount % 6 == 0) {
					/**
					 * Recreate the banner ad on every 6th request.
					 */
					if (Logger.debugEnabled) {
						Logger.i("AdsKeeper", "putAdsHere(), countToCheckAdmobBanner ["
								+ bannerRequestCount + "] meet condition ["
								+ 6 + "], ready to creat admob banner ad again.");
					}
					createAdmobBannerAd(activity);
				}
			}

			addViewToContainer(activity, containerViewId, (houseAdViewId), requestPosition);
		}
	}

	public static void addViewToContainer(Activity activity, int containerViewId, int houseAdViewId, String requestPosition) {
		if (bannerAd != null && activity != null) {
			RelativeLayout.LayoutParams lp_admob = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp_admob.addRule(RelativeLayout.CENTER_HORIZONTAL);
			View v = activity.findViewById(containerViewId);

			if (v != null) {
				ViewGroup container = (ViewGroup) v;
				int countChild = container.getChildCount();

				/**
				 * Remove children other than the house ad image and the banner view.
				 */
				for (int i = countChild - 1; i >= 0; i--) {
					View child = container.getChildAt(i);
					if (child != null) {
						// Keeps any child with the houseAdImgView id and the current banner view,
						// whatever houseAdViewId was passed.
						if (child.getId() != R.id.houseAdImgView
								&& bannerAd.getView() != child) {
							container.removeViewAt(i);

							if (Logger.debugEnabled) {
								Logger.d("AdsKeeper", "addViewToContainer - 1");
							}
						}
					}
				}

				placeBannerInGroup(activity, container, lp_admob, houseAdViewId, requestPosition);
			}
		}
	}

	private static void placeBannerInGroup(Activity activity, ViewGroup container, RelativeLayout.LayoutParams lp_admob,
										   int houseAdViewId, String requestPosition) {

		// A view can have only one parent, so the banner is detached from wherever it sits before
		// being added here. In every branch the house-ad view moves to the end first, then the
		// banner is added after it and brought to front.
		ViewGroup currentBannerAdContainer = (ViewGroup)bannerAd.getView().getParent();

		if (currentBannerAdContainer == null) {
			View houseAdView = container.findViewById(houseAdViewId);
			if (houseAdView != null) {
				container.removeView(houseAdView);
				container.addView(houseAdView);
			}

			container.removeView(bannerAd.getView());
			container.addView(bannerAd.getView(), lp_admob);
			container.bringChildToFront(bannerAd.getView());
		}
		else if (currentBannerAdContainer != container) {
			View houseAdView = container.findViewById(houseAdViewId);
			if (houseAdView != null) {
				container.removeView(houseAdView);
				container.addView(houseAdView);
			}

			currentBannerAdContainer.removeView(bannerAd.getView());
			container.addView(bannerAd.getView(), lp_admob);
			container.bringChildToFront(bannerAd.getView());
		}
		else {

			View houseAdView = container.findViewById(houseAdViewId);
			if (houseAdView != null) {
				container.removeView(houseAdView);
				container.addView(houseAdView);
			}

			container.removeView(bannerAd.getView());
			container.addView(bannerAd.getView(), lp_admob);
			container.bringChildToFront(bannerAd.getView());
		}

		if (Logger.debugEnabled) {
			printViewGroupChildren(activity, container, requestPosition);
		}
	}

	/**
	 * Labels the banner view by name and other children by resource entry name; a failed lookup is
	 * logged and the previous label is reused.
	 */
	private static void printViewGroupChildren(Activity activity, ViewGroup container, String requestPosition) {
		int count = container.getChildCount();

		String hexId = "no id";

		for (int i = 0; i < count; i++) {
			View child = container.getChildAt(i);

			if (bannerAd != null && child == bannerAd.getView()) {
				hexId = "AdmobBannerView";
			}
			else {
				try {
					hexId = child.getResources().getResourceEntryName(child.getId());
				} catch (Exception e) {
					Log.w("AdsKeeper", e.getLocalizedMessage());
					Log.w("AdsKeeper", "printViewGroupChildren - catch exception when getting id");
				}
			}

			if (Logger.debugEnabled) {
				Logger.d("AdsKeeper", "id [" + hexId + "] index = " + i
						+ ", Activity [" + activity.getClass().getSimpleName()
						+ "], debugTag = " + requestPosition);
			}
		}
	}

	public static void pauseBannerAd(Activity activity, int containerViewId) {
		ViewGroup container = activity.findViewById(containerViewId);

		if (container != null) {
			if (bannerAd != null) {
				bannerAd.pause();
			}

			if (Logger.debugEnabled) {
				printViewGroupChildren(activity, container, "onPauseBannerAd, " + activity.getClass().getSimpleName());
			}
		}
	}

	/**
	 * Detaches the banner only when it sits in this container; the banner is not destroyed and
	 * stays cached for the next putAdsHere.
	 */
	public static void removeBannerAd(Activity activity, int containerViewId) {
		ViewGroup container = activity.findViewById(containerViewId);

		if (container != null) {
			try {
				if (bannerAd != null) {
					View bannerAdView = bannerAd.getView();

					if (bannerAdView != null) {
			            ViewGroup parentContainer = (ViewGroup)bannerAdView.getParent();

			            if (parentContainer == container) {
			                parentContainer.removeView(bannerAdView);
			            }
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e("AdsKeeper", e.getMessage());
			}
		}
	}

	/**
	 * Stores the picked app's package name and titleRes in CrossPromoManager's static fields,
	 * shows titleRes in the image view if one is found, and logs the show event either way.
	 */
	private static void showHouseAdPromo(Activity activity, int houseAdResId) {
		CrossPromoManager.PromoApp promoApp = CrossPromoManager.getInstance().pickRandomApp(activity);

		if (promoApp == null) {
			if (Logger.debugEnabled) {
				Logger.v("AdsKeeper", "No house ad to promo.");
			}
		}
		else {
			CrossPromoManager.pendingLink = promoApp.packageName;
			CrossPromoManager.promoCount = promoApp.titleRes;
			ImageView houseAdImgView = activity.findViewById(houseAdResId);
			if (houseAdImgView != null) {
				houseAdImgView.setImageResource(promoApp.titleRes);
			}

			ActivityUtil.logEvent(ActivityUtil.AnalyticsEvent.HsAdBannerShow, CrossPromoManager.pendingLink);
		}
	}

	/**
	 * FAKE_ID in the resource sends resolveAdmobBannerId to the remote and stored ids.
	 */
	private static class Defaults {
		public static final String FAKE_ID = "FAKE_ID";

	}
}
