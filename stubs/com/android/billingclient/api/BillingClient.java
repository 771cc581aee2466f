/*
 * Stand-in for Google Play Billing (not served): the product types.
 */
package com.android.billingclient.api;

public class BillingClient {
    public static class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }
}
