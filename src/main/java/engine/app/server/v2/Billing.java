package engine.app.server.v2;

/**
 * One plan row of the billing screen, as the maker's server describes it.
 */
public class Billing {
    public String billing_type = "";
    public String product_id = "";
    public String product_offer_text = "";
    public String product_offer_sub_text = "";
    public String product_offer_src = "";
    public String product_price = "";
    public String pre_product_price = "";
    public String button_text = "";
    public String iap_trial_des = "";
    public String iap_product_trial_des = "";
}
