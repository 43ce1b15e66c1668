// Stand-in for Google Sign-In's GoogleSignIn: getClient(context, options) gives the sign-in client,
// getLastSignedInAccount(context) the signed-in account (null while signed out).
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class GoogleSignIn {
    // The sign-in Intent's action; the Intent returned from it holds EXTRA_ACCOUNT (the account
    // name) when the sign-in succeeded.
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    // Set by GoogleSignInApi from a successful sign-in result; null means signed out.
    public static GoogleSignInAccount account;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }
}
