/*
 * Stand-in for the maker's app-open ad handler (an ad service): it keeps only the flag that the
 * app sets before it opens another app, and shows no ad.
 */
package engine.app.openads;

public class AppOpenAdsHandler {
    public static boolean fromActivity = true;
}
