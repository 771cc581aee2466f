/*
 * Stand-in for the maker's purchase reporting to its server (not rebuilt): it sends nothing.
 */
package engine.app.adshandler;

import android.content.Context;

public class EngineHandler {
    public EngineHandler(Context context) {
    }

    public void doInAppSuccessReportingRequest(String productId, String pageId, String experimentType,
                                               String bannerId, String experimentId, String status, String bannerUrl) {
    }

    public void doInAppSuccessRequest(String productId, String status) {
    }
}
