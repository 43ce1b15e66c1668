// Stand-in for Google Sign-In's GoogleSignInResult: whether the sign-in succeeded.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final boolean success;

    public GoogleSignInResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
