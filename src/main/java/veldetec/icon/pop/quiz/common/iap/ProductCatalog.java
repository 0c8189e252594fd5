/*
 * Builds, once per process, the fixed list of purchasable products: five consumable coin packs and
 * one remove-ads subscription. Each is an IapRequest whose SKU comes from string resources and
 * whose timeout value is the coin amount IapWorker credits. Lookups go through findBySku or the
 * shared list from getProducts.
 */
package veldetec.icon.pop.quiz.common.iap;

import android.content.Context;

import com.mimetra.appconfig.ApplicationMetaInfo;
import com.mimetra.iap.IapRequest;

import veldetec.icon.pop.quiz.common.AppResources;

import java.util.ArrayList;
import java.util.Iterator;

public class ProductCatalog {
	static ProductCatalog instance;
	public IapRequest coins200;
	public IapRequest coins420;
	public IapRequest coins1100;
	public IapRequest coins2250;
	public IapRequest coins4600;
	public IapRequest removeAds;

	Context context;
	ArrayList<IapRequest> products;

	private ProductCatalog(Context context2) {
		context = context2;
		products = new ArrayList<IapRequest>();
		createProducts();
	}

	/**
	 * Later calls only swap the stored context; the products and their SKUs stay as read from the
	 * first context.
	 */
	public synchronized static ProductCatalog getInstance(Context context2) {
		if (instance == null) {
			instance = new ProductCatalog(context2);
		} else {
			instance.context = context2;
		}
		return instance;
	}

	/**
	 * Coin packs use the Consume type with timeout values from 200 to 4600. removeAds uses
	 * Subscription with timeout 100, which IapWorker adds or removes as coins alongside its flag.
	 */
	private void createProducts() {
		coins200 = (new IapRequest())
				.setSku(context.getString(AppResources.StringResources.iap_l1_tag)).setTimeout(200)
				.setListener(IapRequest.ProductType.Consume).setCount(1);
		
		coins420 = (new IapRequest())
				.setSku(context.getString(AppResources.StringResources.iap_l2_tag)).setTimeout(420)
				.setListener(IapRequest.ProductType.Consume).setCount(2);
		
		coins1100 = (new IapRequest())
				.setSku(context.getString(AppResources.StringResources.iap_l5_tag)).setTimeout(1100)
				.setListener(IapRequest.ProductType.Consume).setCount(5);
		
		coins2250 = (new IapRequest())
				.setSku(context.getString(AppResources.StringResources.iap_l10_tag)).setTimeout(2250)
				.setListener(IapRequest.ProductType.Consume).setCount(10);
		
		coins4600 = (new IapRequest())
				.setSku(context.getString(AppResources.StringResources.iap_l20_tag)).setTimeout(4600)
				.setListener(IapRequest.ProductType.Consume).setCount(20);
		
		removeAds = (new IapRequest())
				.setSku(context.getString(AppResources.StringResources.iap_remove_ad_tag)).setTimeout(100)
				.setListener(IapRequest.ProductType.Subscription).setCount(5);
		
		// This insertion order is the order findBySku searches and the order getProducts exposes.
		products.add(coins200);
		products.add(coins420);
		products.add(coins1100);
		products.add(coins2250);
		products.add(coins4600);
		products.add(removeAds);
		if (!ApplicationMetaInfo.isRemoteConfigEnabled(context)) {
			
		}
	}

	/**
	 * Case-insensitive linear search that returns the first match, or null when no SKU matches.
	 */
	public IapRequest findBySku(String sku) {
		Iterator<IapRequest> it = products.iterator();
		while (it.hasNext()) {
			IapRequest p = it.next();
			if (p.sku.equalsIgnoreCase(sku)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Returns the live list rather than a copy, so changes made by callers affect later lookups.
	 */
	public ArrayList<IapRequest> getProducts() {
		return products;
	}
}
