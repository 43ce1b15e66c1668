// Stand-in for Google Sign-In's GoogleSignInAccount: the account a successful sign-in hands back.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public String name;

    public GoogleSignInAccount(String name) {
        this.name = name;
    }
}
