// Stand-in for Google Sign-In's GoogleSignInClient: the sign-in Intent, and signing out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        GoogleSignIn.account = null;
        return Tasks.forResult(null);
    }
}
