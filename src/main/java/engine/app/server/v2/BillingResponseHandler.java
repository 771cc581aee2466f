package engine.app.server.v2;

import java.util.ArrayList;

/**
 * The plans the maker's server sends. No server answers here, so the list stays empty.
 */
public class BillingResponseHandler {
    private static BillingResponseHandler instance;
    private final ArrayList<Billing> billingResponse = new ArrayList<>();

    public static synchronized BillingResponseHandler getInstance() {
        if (instance == null) {
            instance = new BillingResponseHandler();
        }
        return instance;
    }

    public ArrayList<Billing> getBillingResponse() {
        return billingResponse;
    }
}
