/*
 * Identifies the ad source that an ad failure callback reports.
 */
package engine.app.enginev4;

public enum AdsEnum {
    ADS_ADMOB,
    FULL_ADS_APPLOVIN_MAX,
    APP_OPEN_ADS_APPLOVIN
}
