/*
 * Stand-in for the maker's rate-us prompt: it opens the app's store page.
 */
package engine.app.adshandler;

import android.app.Activity;

import engine.app.serviceprovider.Utils;

public class PromptHander {
    public void rateUsDialog(boolean fromMenu, Activity activity) {
        Utils.openStorePage(activity);
    }
}
