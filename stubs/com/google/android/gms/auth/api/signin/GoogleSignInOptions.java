// Stand-in for Google Sign-In's GoogleSignInOptions: m is the Play Games sign-in configuration.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions m = new GoogleSignInOptions();
}
