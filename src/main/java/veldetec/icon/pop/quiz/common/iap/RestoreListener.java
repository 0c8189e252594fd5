/*
 * Implements IapWrapper with only initialize doing work. When the product id matches one of the
 * application's ad items, ignoring case, it grants that product through IapWorker and then tells
 * registered observers to refresh.
 */
package veldetec.icon.pop.quiz.common.iap;

import android.app.Activity;

import com.mimetra.activity.BaseApplication;
import com.mimetra.iap.IapObserverRegistry;
import com.mimetra.iap.IapRequest;
import com.mimetra.iap.IapWrapper;

public class RestoreListener implements IapWrapper {
    @Override
    public void start() {
    }

    @Override
    public void initialize(Activity activity, BaseApplication application, String productId) {
        boolean bFound = false;
        for (IapRequest item : application.getAdItems()) {
            if (productId.equalsIgnoreCase(item.sku)) {
                bFound = true;
                break;
            }
        }
        if (bFound) {
            // Passing 1 selects the grant path in doIapForSku.
            IapWorker.getInstance(activity).doIapForSku(productId, 1);
            IapObserverRegistry.getInstance().notifyObservers();
        }
    }

    @Override
    public void purchase(String productId) {
    }
}
