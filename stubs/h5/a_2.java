// Stand-in for Google Sign-In's entry point (h5.a_2): a(context, options).a() is the sign-in Intent,
// b(context) the signed-in account (null while signed out).
package h5;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class a_2 {
    // The sign-in Intent's action; the Intent returned from it holds EXTRA_ACCOUNT (the account
    // name) when the sign-in succeeded.
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    // Set by i5.e_2 from a successful sign-in result; null means signed out.
    public static GoogleSignInAccount account;

    public static Client a(Context context, GoogleSignInOptions options) {
        return new Client();
    }

    public static GoogleSignInAccount b(Context context) {
        return account;
    }

    public static void signOut() {
        account = null;
    }

    public static class Client {
        public Intent a() {
            return new Intent(ACTION_SIGN_IN);
        }
    }
}
