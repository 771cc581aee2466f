package res;

/** Colour ids under the names the home cards use. */
public final class ColorIds {
    public static final int whatsApp = R.color.start_whatsapp;
    public static final int premium = R.color.start_premium;
    public static final int rateApp = R.color.start_rate;
    public static final int moreApps = R.color.start_more;
}
