/*
 * Runs when a consent form closes. It logs any form error as "code: message". Then, whether or not
 * an error occurred, it starts mobile ads if the shared consent state allows ad requests.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentUpdateListener implements ConsentForm.OnConsentFormDismissedListener {

    public final Activity activity;

    public ConsentUpdateListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // Consent gathering process callback.
        if (formError != null) {
            int errorCode = formError.getErrorCode();
            String errorMessage = formError.getMessage();
            Log.w("FruitsVegQuiz", String.format("%s: %s",
                            errorCode,
                            errorMessage));
        }

        // AdsConsentManager.consentInformation must already be set when the form is dismissed, or
        // this check fails on a null reference.
        if (AdsConsentManager.consentInformation.canRequestAds()) {
            AdsConsentManager.initializeMobileAds(activity);
        }
    }
}
