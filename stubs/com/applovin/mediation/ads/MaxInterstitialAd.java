/*
 * Stand-in for the AppLovin MAX SDK (not served): an interstitial ad, never loaded.
 */
package com.applovin.mediation.ads;

public class MaxInterstitialAd {
}
