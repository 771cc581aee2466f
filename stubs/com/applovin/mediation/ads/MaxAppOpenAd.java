/*
 * Stand-in for the AppLovin MAX SDK (not served): an app-open ad that never loads, so a load
 * reports failed and a show reports a display failure.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxAppOpenAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return false;
    }

    public void loadAd() {
        MaxAdListener current = listener;
        if (current != null) handler.post(() -> current.onAdLoadFailed(adUnitId, new MaxError("No ad")));
    }

    public void showAd() {
        MaxAdListener current = listener;
        if (current != null) handler.post(() -> current.onAdDisplayFailed(null, new MaxError("No ad")));
    }
}
