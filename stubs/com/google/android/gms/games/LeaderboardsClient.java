// Stand-in for Play Games' LeaderboardsClient: getLeaderboardIntent(id) answers, as a task, the Intent
// showing one leaderboard; without an account the task fails.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    public GoogleSignInAccount account;

    public LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("Not signed in."));
        }
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }
}
