// Stand-in for Play Games' leaderboard-intent request (h6.i_2): asks for the Intent showing one leaderboard.
package h6;

import android.content.Intent;

public class i_2 {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    public String leaderboardId;

    public i_2(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }

    public Intent intent() {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }
}
