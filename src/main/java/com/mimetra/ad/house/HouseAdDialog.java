/*
 * Builds a title-less dialog from house_ad_dialog and fills it from a PromoApp: the cached icon if
 * it loaded, the name and the description. The install button sends the user to the store, records
 * the package so PromoAppInstallationTracker can award it later, and dismisses the dialog, which
 * fires the caller's dismiss listener.
 */
package com.mimetra.ad.house;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.R;
import com.mimetra.activity.config.PromoAppInstallationTracker;
import com.mimetra.ads.promo.PromoApp;
import com.mimetra.util.MarketUtil;

/**
 * Promotes one app: its icon, name and description, and a button that opens its store page.
 */
public class HouseAdDialog extends Dialog {

	public HouseAdDialog(final Activity activity, final PromoApp promoApp, boolean cancelOnTouchOutside, DialogInterface.OnDismissListener dismissListener) {
		super(activity);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.house_ad_dialog);
		// The icon may still be downloading; the layout's placeholder stays until it is there.
		Bitmap icon = promoApp.loadImage(activity, promoApp.iconLocalName, -1);
		if (icon != null) {
			((ImageView) findViewById(R.id.houseAdIcon)).setImageBitmap(icon);
		}
		((TextView) findViewById(R.id.houseAdTitle)).setText(promoApp.appName);
		((TextView) findViewById(R.id.houseAdDesc)).setText(promoApp.promoDesc);
		findViewById(R.id.houseAdInstall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MarketUtil.openMarket(activity, promoApp.packageName);
				PromoAppInstallationTracker.markToAward(activity, promoApp.packageName, promoApp.appName);
				// Dismissing here runs dismissListener, just as a cancel or an outside touch
				// would.
				dismiss();
			}
		});
		setCanceledOnTouchOutside(cancelOnTouchOutside);
		setOnDismissListener(dismissListener);
	}
}
