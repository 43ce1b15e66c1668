// Stand-in for the User Messaging Platform's ConsentInformation (obfuscated c8.c_2). An update
// finds that no consent is required here, after which ads may be requested.
package c8;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class c_2 {

    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;

    public int consentStatus = UNKNOWN;

    public boolean canRequestAds() {
        return consentStatus == NOT_REQUIRED;
    }

    public void requestConsentInfoUpdate(Activity activity, d_2 parameters, final b_2 onSuccess, a_2 onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            consentStatus = NOT_REQUIRED;
            onSuccess.a();
        });
    }

    // OnConsentInfoUpdateSuccessListener
    public interface b_2 {
        void a();
    }

    // OnConsentInfoUpdateFailureListener
    public interface a_2 {
        void a(e_2 formError);
    }
}
