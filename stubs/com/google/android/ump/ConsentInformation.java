// Stand-in for the User Messaging Platform's ConsentInformation. An update finds that no consent
// is required here, after which ads may be requested.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;

    public int consentStatus = UNKNOWN;

    public boolean canRequestAds() {
        return consentStatus == NOT_REQUIRED;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            final OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            consentStatus = NOT_REQUIRED;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
