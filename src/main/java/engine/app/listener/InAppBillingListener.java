/*
 * Purchase outcomes: the bought purchases, one cancelled product id, or the product ids that
 * failed.
 */
package engine.app.listener;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public interface InAppBillingListener {
    void onPurchaseSuccess(ArrayList<Purchase> purchases);

    void onPurchaseUserCancel(String productId);

    void onPurchaseFailed(List<String> productIds);
}
