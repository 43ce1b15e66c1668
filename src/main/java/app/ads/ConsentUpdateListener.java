package app.ads;

import android.app.Activity;
import android.util.Log;

public final class ConsentUpdateListener implements c8.b_2.a_2 {

    public final Activity activity;

    public ConsentUpdateListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(c8.e_2 formError) {
        // Consent gathering process callback.
        if (formError != null) {
            int errorCode = formError.a;
            String errorMessage = formError.b;
            Log.w("FruitsVegQuiz", String.format("%s: %s",
                            errorCode,
                            errorMessage));
        }

        // This is checked even after a form error, which is only logged.
        if (AdsConsentManager.consentInformation.canRequestAds()) {
            AdsConsentManager.initializeMobileAds(activity);
        }
    }
}
