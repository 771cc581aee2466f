package engine.app.server.v2;

import java.util.ArrayList;

/**
 * The premium table the maker's server sends. No server answers here, so the list stays empty.
 */
public class BillingPremiumResponseHandler {
    private static BillingPremiumResponseHandler instance;
    private final ArrayList<BillingPremium> billingResponse = new ArrayList<>();

    public static synchronized BillingPremiumResponseHandler getInstance() {
        if (instance == null) {
            instance = new BillingPremiumResponseHandler();
        }
        return instance;
    }

    public ArrayList<BillingPremium> getBillingResponse() {
        return billingResponse;
    }
}
