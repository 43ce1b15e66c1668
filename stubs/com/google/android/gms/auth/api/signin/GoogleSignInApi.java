// Stand-in for Google Sign-In's GoogleSignInApi: getSignInResultFromIntent(data) reads the Intent
// the sign-in screen returned; a success keeps the account so GoogleSignIn.getLastSignedInAccount
// returns it.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(GoogleSignIn.EXTRA_ACCOUNT);
        if (name != null) {
            GoogleSignIn.account = new GoogleSignInAccount(name);
        }
        return new GoogleSignInResult(name != null);
    }
}
