// Stand-in for the User Messaging Platform's UserMessagingPlatform (obfuscated c8.f_2):
// a(context) the consent information, b(activity, listener) loads and shows the form if required.
package c8;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class f_2 {

    public static c_2 consentInformation;

    public static c_2 a(Context context) {
        if (consentInformation == null) {
            consentInformation = new c_2();
        }
        return consentInformation;
    }

    public static void b(Activity activity, final b_2.a_2 onDismissed) {
        // Consent is never required here, so no form is shown and no error is reported.
        new Handler(Looper.getMainLooper()).post(() -> onDismissed.a(null));
    }
}
