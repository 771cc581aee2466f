package engine.app.server.v2;

/**
 * One row of the free-versus-premium table on the second billing screen.
 */
public class BillingPremium {
    public String feature_text = "";
    public String feature_text_color = "";
    public String feature_icon = "";
    public String premium_icon = "";
    public String premium_text = "";
    public String premium_text_color = "";
    public String free_icon = "";
    public String free_text = "";
    public String free_text_color = "";
}
