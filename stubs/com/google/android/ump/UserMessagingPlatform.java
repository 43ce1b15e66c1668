// Stand-in for the User Messaging Platform's UserMessagingPlatform: the consent information, and
// loading and showing the consent form if required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {

    public static ConsentInformation consentInformation;

    public static ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, final ConsentForm.OnConsentFormDismissedListener onDismissed) {
        // Consent is never required here, so no form is shown and no error is reported.
        new Handler(Looper.getMainLooper()).post(() -> onDismissed.onConsentFormDismissed(null));
    }
}
