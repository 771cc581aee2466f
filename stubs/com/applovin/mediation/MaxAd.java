/*
 * Stand-in for the AppLovin MAX SDK (not served): a shown ad.
 */
package com.applovin.mediation;

public interface MaxAd {
}
