/*
 * Runs the consent flow at startup. It first refreshes the consent info, then loads and shows a
 * form only when one is required. A failed refresh goes straight to the same ConsentUpdateListener
 * follow-up, as if a form had been dismissed with that error. The static fields keep the latest
 * ConsentInformation and a flag that lets MobileAds be initialised only once per process.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers the user's consent on start; ConsentUpdateListener initialises mobile ads once ads may
 * be requested.
 */
public class AdsConsentManager {

    public static ConsentInformation consentInformation;
    public static boolean mobileAdsInitialized = false;

    public static void gatherConsent(final Activity activity) {
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // The parameters are built with the defaults, with no test or age settings.
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // Shows the form only when the user's consent is required and unknown.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentUpdateListener(activity));
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Failures are routed through the dismissal callback, so the listener's
                        // follow-up still runs when consent info could not be fetched.
                        new ConsentUpdateListener(activity).onConsentFormDismissed(formError);
                    }
                });
    }

    public static void initializeMobileAds(Activity activity) {
        if (mobileAdsInitialized) {
            return;
        }
        // The flag is set before initialize(), so any later call from either consent path returns
        // at once. Because it is static, it holds for the life of the process.
        mobileAdsInitialized = true;
        MobileAds.initialize(activity);
    }
}
