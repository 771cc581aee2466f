/*
 * Stand-in for the maker's Play Billing manager (a billing service, not rebuilt). It answers
 * unpaid: every purchase attempt reports failed, and nothing is bought. It also stands in for the
 * maker's server that sends the plan list and the premium table: when they are empty it fills them
 * with one plain plan per billing type the screens handle, so that a plan can be chosen, and the
 * app's start fills the page's title and benefits the same way (fillPageTexts).
 */
package engine.app.inapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import engine.app.listener.InAppBillingListener;
import engine.app.server.v2.Billing;
import engine.app.server.v2.BillingPremium;
import engine.app.server.v2.BillingPremiumResponseHandler;
import engine.app.server.v2.BillingResponseHandler;
import engine.app.server.v2.Slave;
import query.QueryParams;

public class InAppBillingManager {
    private final Activity activity;
    private final InAppBillingListener listener;
    private String productId = "";

    public InAppBillingManager(Activity activity, InAppBillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        List<Billing> plans = BillingResponseHandler.getInstance().getBillingResponse();
        if (plans.isEmpty()) {
            String[][] types = {{"weekly", "Weekly"}, {"monthly", "Monthly"}, {"quarterly", "Quarterly"},
                    {"halfYear", "Half-yearly"}, {"yearly", "Yearly"}, {"pro", "Lifetime"}, {"free", "Free trial"}};
            for (String[] type : types) {
                Billing plan = new Billing();
                plan.billing_type = type[0];
                plan.product_id = type[0];
                plan.product_offer_text = type[1];
                plan.button_text = type[0].equals("pro") ? "Buy now" : "Subscribe";
                // No plan icon: Picasso shows nothing for a null path, an empty one it refuses.
                plan.product_offer_src = null;
                plans.add(plan);
            }
        }
        List<BillingPremium> table = BillingPremiumResponseHandler.getInstance().getBillingResponse();
        if (table.isEmpty()) {
            String[][] rows = {{"Features", "Free", "Premium"}, {"No ads", "No", "Yes"}, {"Unlimited recovery", "No", "Yes"}};
            for (String[] row : rows) {
                BillingPremium item = new BillingPremium();
                item.feature_text = row[0];
                item.free_text = row[1];
                item.premium_text = row[2];
                table.add(item);
            }
        }
    }

    /** The billing page's title and benefits from the maker's server, filled where none came. */
    public static void fillPageTexts() {
        if (Slave.INAPP_TOP_TITLE.isEmpty()) Slave.INAPP_TOP_TITLE = "Go Premium";
        if (Slave.INAPP_BENEFIT_TITLE.isEmpty()) Slave.INAPP_BENEFIT_TITLE = "Premium benefits";
        if (Slave.INAPP_BENEFIT_SUBTITLE.isEmpty()) Slave.INAPP_BENEFIT_SUBTITLE = "No ads\nUnlimited recovery";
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
