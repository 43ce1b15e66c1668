/*
 * Robolectric tests of the choose-mode screen's leaderboard flow while signed out. A board tap
 * first starts a sign-in activity for result. The result passed back then decides what follows: on
 * success the board intent is launched, and on cancel a dialog explains why sign-in is needed.
 * setUp signs out and sets the shared static GameUtils table and variant before building the
 * activity. The last test checks that declining the sign-in prompt shown soon after start keeps it
 * from showing on the next launch.
 */
package net.prirenia.fruitsvegetablesquiz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ui.GameUtils;

@RunWith(RobolectricTestRunner.class)
public class ChooseGameModeActivityTest {
    ChooseGameModeActivity activity;

    @Before
    public void setUp() {
        // Starting signed out is what makes pickArcadeBoard see a sign-in request rather than the
        // board itself.
        GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        GameUtils.tableName = "Flora";
        GameUtils.variant = 1;
        activity = Robolectric.buildActivity(ChooseGameModeActivity.class).setup().get();
    }

    // Signed out, a board tap asks for sign-in first.
    Intent pickArcadeBoard() {
        activity.findViewById(R.id.leaderboardButton).performClick();
        activity.leaderboardDialog.findViewById(R.id.arcadeLeaderboardButton).performClick();
        // getNextStartedActivityForResult removes the recorded start, so later checks see only
        // what the activity starts after sign-in; code 1100 is what the result must come back
        // under.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1100, signIn.requestCode);
        return signIn.intent;
    }

    @Test
    public void signInThenLeaderboardOpens() {
        // Passing back the same intent returned by pickArcadeBoard routes the result to the
        // request that started it.
        shadowOf(activity).receiveResult(pickArcadeBoard(), Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player"));
        // Run the work the activity posts after handling the result before looking for the board
        // launch.
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        // The board goes out under request code 3000, with the arcade leaderboard id from
        // resources as its extra.
        assertEquals(3000, board.requestCode);
        assertEquals(activity.getString(R.string.leaderboard_arcade), board.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void failedSignInExplains() {
        shadowOf(activity).receiveResult(pickArcadeBoard(), Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.why_need_to_sign_in_google_play_games_message_if_cancel), message.getText().toString());
        // Null means nothing was started after the sign-in intent, so a cancelled sign-in opens no
        // board.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(GameUtils.isSignedIn(activity));
    }

    @Test
    public void refusalIsRemembered() {
        // The prompt shows up after a delay; advancing 400 ms lets it appear so its negative
        // button can be clicked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // A second launch in the same test; getShownDialogs still counting one after its delay
        // means the refusal stopped a second prompt.
        Robolectric.buildActivity(ChooseGameModeActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
