/*
 * Stand-in for the maker's Play Billing manager (a billing service, not rebuilt). It answers
 * unpaid: every purchase attempt reports failed, and nothing is bought.
 */
package engine.app.inapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import engine.app.listener.InAppBillingListener;
import query.QueryParams;

public class InAppBillingManager {
    private final Activity activity;
    private final InAppBillingListener listener;
    private String productId = "";

    public InAppBillingManager(Activity activity, InAppBillingListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onSetProductId(String productId) {
        this.productId = productId;
    }

    public void initBilling(String productType, List<QueryParams.Product> products, boolean restore) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast.makeText(activity, "Purchase is not available", Toast.LENGTH_SHORT).show();
            listener.onPurchaseFailed(Collections.singletonList(productId));
        });
    }
}
