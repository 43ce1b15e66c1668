package billing;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * The signed-in Play Games account; null while signed out (GameUtils.isSignedIn gates sign-in
 * prompts and leaderboards on it).
 */
public class BillingCache {
    public static GoogleSignInAccount get(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context);
    }
}
