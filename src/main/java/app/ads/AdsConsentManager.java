package app.ads;

import android.app.Activity;

/**
 * Gathers the user's consent on start; ConsentUpdateListener initialises mobile ads once ads may
 * be requested.
 */
public class AdsConsentManager {

    public static c8.c_2 consentInformation;
    public static boolean mobileAdsInitialized = false;

    public static void gatherConsent(final Activity activity) {
        consentInformation = c8.f_2.a(activity);
        consentInformation.requestConsentInfoUpdate(activity, new c8.d_2.a_2().a(),
                new c8.c_2.b_2() {
                    @Override
                    public void a() {
                        // Shows the form only when the user's consent is required and unknown.
                        c8.f_2.b(activity, new ConsentUpdateListener(activity));
                    }
                },
                new c8.c_2.a_2() {
                    @Override
                    public void a(c8.e_2 formError) {
                        new ConsentUpdateListener(activity).a(formError);
                    }
                });
    }

    public static void initializeMobileAds(Activity activity) {
        if (mobileAdsInitialized) {
            return;
        }
        mobileAdsInitialized = true;
        e4.n_2.a(activity);
    }
}
