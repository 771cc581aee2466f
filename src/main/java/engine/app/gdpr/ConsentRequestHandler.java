/*
 * Runs a consent check when the handler is built. It logs a request event, asks the User Messaging
 * Platform to refresh consent info with debug settings, and then checks the stored state right
 * away. The success callback and that check share isPreviousSession. Each outcome shown ends in
 * the listener's goForCaching.
 */
package engine.app.gdpr;

import android.app.Activity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import engine.app.analytics.AppAnalyticsKt;
import engine.app.analytics.EngineAnalyticsConstant;

public class ConsentRequestHandler {
    private final String TAG = ConsentRequestHandler.class.getSimpleName();
    private final ConsentInformation consentInformation;
    /**
     * Written by the synchronous check after the refresh request and read by the success callback.
     */
    private boolean isPreviousSession = false;

    public ConsentRequestHandler(Activity activity, ConsentAppListener appListener) {
        AppAnalyticsKt.logGAEvents(activity, EngineAnalyticsConstant.FIREBASE_CONSENT_REQUEST);
        ConsentRequestParameters params;
        // Forces the EEA debug geography for the listed hashed test device. It reaches the request
        // only through the parameters built next.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("A4FE29D954283CF90EC7FC0E438CBC86")
                .build();

        params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        // Kept in a field so the callbacks can read the status and form availability after the
        // refresh.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                (ConsentInformation.OnConsentInfoUpdateSuccessListener) () -> {
                    //  The consent information state was updated.
                    //  You are now ready to check if a form is available
                if (!isPreviousSession) {
                    // Skips the form only when the status is 1 and no form is available. Any other
                    // combination is passed to loadAndShowConsentFormIfRequired.
                    if (consentInformation.getConsentStatus() == 1 && !consentInformation.isConsentFormAvailable()) {
                        AppAnalyticsKt.logGAEvents(activity, EngineAnalyticsConstant.FIREBASE_CONSENT_NOT_AVAILABLE);
                        appListener.goForCaching();
                    } else {
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                activity, formError -> {
                                    // A form error is only logged: the available event and caching
                                    // still follow.
                                    if (formError != null) {
                                        AppAnalyticsKt.logGAEvents(activity, EngineAnalyticsConstant.FIREBASE_CONSENT_ERROR + formError.getMessage());
                                    }
                                    AppAnalyticsKt.logGAEvents(activity, EngineAnalyticsConstant.FIREBASE_CONSENT_AVAILABLE);
                                    appListener.goForCaching();
                                }
                        );
                    }
                }
            },
                (ConsentInformation.OnConsentInfoUpdateFailureListener) requestConsentError -> {
                    // A failed refresh still proceeds to caching, with the error message appended
                    // to the event name.
                    AppAnalyticsKt.logGAEvents(activity, EngineAnalyticsConstant.FIREBASE_CONSENT_FORM_ERROR + requestConsentError.getMessage());
                    appListener.goForCaching();
                });


        // Consent already obtained in an earlier session: ads can be requested right away
        if (consentInformation.canRequestAds()) {
            // Makes a success callback that reads the flag afterwards skip its form and caching
            // path.
            isPreviousSession = true;
            AppAnalyticsKt.logGAEvents(activity, EngineAnalyticsConstant.FIREBASE_CONSENT_PREVIOUS_SESSION);
            appListener.goForCaching();
        }
    }
}
