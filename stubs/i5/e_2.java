// Stand-in for Google Sign-In's result reader (i5.e_2): a(data) reads the Intent the sign-in screen
// returned; a success keeps the account so h5.a_2.b(context) returns it.
package i5;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class e_2 {
    public Result a(Intent data) {
        String name = data == null ? null : data.getStringExtra(h5.a_2.EXTRA_ACCOUNT);
        if (name != null) {
            h5.a_2.account = new GoogleSignInAccount(name);
        }
        return new Result(name != null);
    }

    public static class Result {
        public boolean success;

        public Result(boolean success) {
            this.success = success;
        }

        public boolean a() {
            return success;
        }
    }
}
