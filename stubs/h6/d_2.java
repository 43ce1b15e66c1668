// Stand-in for Play Games' leaderboards client (h6.d_2): a(activity, account) gives it, doRead(request)
// runs the request as a task; without an account the task fails.
package h6;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import b7.Task;

public class d_2 {
    public GoogleSignInAccount account;

    public d_2(GoogleSignInAccount account) {
        this.account = account;
    }

    public static d_2 a(Activity activity, GoogleSignInAccount account) {
        return new d_2(account);
    }

    public Task doRead(i_2 request) {
        return new Task(account == null ? null : request.intent());
    }
}
