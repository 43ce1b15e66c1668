// Stand-in for Google Sign-In's Auth: GoogleSignInApi reads sign-in results.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
