/*
 * A mode-selection screen whose choices are stored in static GameUtils fields that the quiz
 * activities read. Two radio buttons set GameUtils.gameType to 1 or 2, three play buttons set
 * GameUtils.variant and start a quiz activity, and a leaderboard button opens a dialog for
 * choosing a leaderboard. When the user is not signed in and has not refused before, a delayed
 * prompt offers Google Play Games sign-in with request 1000. A leaderboard chosen while signed out
 * starts sign-in with request 1100, and onActivityResult then opens the leaderboard stored in
 * leaderboardStringId.
 */
package net.prirenia.fruitsvegetablesquiz;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnSuccessListener;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.GameUtils;

public class ChooseGameModeActivity extends AppCompatActivity {

    public static final int initialFlag = 0;
    public RadioButton competitiveRadio;
    public RadioButton freeRadio;

    public SharedPreferences prefs;

    /**
     * Used only to post the sign-in prompt 400 ms after onCreate.
     */
    public Handler handler = new Handler();

    /**
     * A new dialog is stored here on each leaderboard button click. leaderboardClickListener
     * dismisses it, so that listener depends on this field having been set first.
     */
    public Dialog leaderboardDialog;

    /**
     * A string resource id, not a leaderboard id. It is set before sign-in starts and read
     * afterwards by showLeaderboard, so the choice survives the round trip through request 1100.
     * It stays 0 until a leaderboard button is clicked.
     */
    public int leaderboardStringId;

    // 1000: sign-in from the start prompt, 1100: sign-in before opening a leaderboard
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 || requestCode == 1100) {
            // Success needs both a successful sign-in result and isSignedIn; failing either shows
            // the explanation dialog instead.
            if (Auth.GoogleSignInApi.getSignInResultFromIntent(data).isSuccess() && GameUtils.isSignedIn(getApplicationContext())) {
                // Request 1000 only confirms with a toast. Request 1100 goes on to open the
                // leaderboard chosen before sign-in.
                if (requestCode == 1000) {
                    Toast.makeText(getApplicationContext(), getString(R.string.successful_sign_in), Toast.LENGTH_SHORT).show();
                } else if (requestCode == 1100) {
                    showLeaderboard();
                }
            } else {
                // The dialog is built through a ContextThemeWrapper so that it uses the
                // myAlertDialog style. The neutral button has a null listener, so it only closes
                // the dialog.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(this,R.style.myAlertDialog));
                builder.setMessage(getString(R.string.why_need_to_sign_in_google_play_games_message_if_cancel));
                builder.setNeutralButton(getString(R.string.it_is_clear), null);
                builder.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_game_mode);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // gameType is reset to 1 each time this screen is created, because the radio listeners are
        // attached after inflation and do not fire for the layout's initial state.
        GameUtils.gameType = 1;
        
        competitiveRadio = (RadioButton) findViewById(R.id.competitiveRadioButton);
        competitiveRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This listener also fires when the button is unchecked. The isChecked guard means
                // only the newly checked button writes gameType and plays the click sound.
                if (competitiveRadio.isChecked()) {
                    GameUtils.gameType = 1;
                    GameUtils.playSound(1, getApplicationContext());
                }
            }
        });
        freeRadio = (RadioButton) findViewById(R.id.freeRadioButton);
        freeRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (freeRadio.isChecked()) {
                    GameUtils.gameType = 2;
                    GameUtils.playSound(1, getApplicationContext());
                }
            }
        });

        ((Button) findViewById(R.id.playButton1)).setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameUtils.playSound(1, getApplicationContext());
                // Variant 3 starts MainActivitySeveralPictures, while variants 1 and 2 share
                // MainActivity and differ only in GameUtils.variant.
                GameUtils.variant = 3;
                Intent intent = new Intent(ChooseGameModeActivity.this,MainActivitySeveralPictures.class);
                startActivity(intent);
            }
        });

        ((Button) findViewById(R.id.playButton2)).setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameUtils.playSound(1, getApplicationContext());
                GameUtils.variant = 1;
                Intent intent = new Intent(ChooseGameModeActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

        ((Button) findViewById(R.id.playButton3)).setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameUtils.playSound(1, getApplicationContext());
                GameUtils.variant = 2;
                Intent intent = new Intent(ChooseGameModeActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

        ((Button) findViewById(R.id.leaderboardButton)).setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameUtils.playSound(1, getApplicationContext());
                // A fresh dialog is inflated on every click. All three buttons share
                // leaderboardClickListener, which tells them apart by view id.
                leaderboardDialog = new Dialog(ChooseGameModeActivity.this);
                leaderboardDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                leaderboardDialog.setContentView(R.layout.choose_leaderboard_dialog);
                Button arcadeLeaderboardButton = leaderboardDialog.findViewById(R.id.arcadeLeaderboardButton);
                arcadeLeaderboardButton.setOnClickListener(leaderboardClickListener);
                Button photoLeaderboardButton = leaderboardDialog.findViewById(R.id.guessBrandLeaderboardButton);
                photoLeaderboardButton.setOnClickListener(leaderboardClickListener);
                Button yesNoLeaderboardButton = leaderboardDialog.findViewById(R.id.yesNoLeaderboardButton);
                yesNoLeaderboardButton.setOnClickListener(leaderboardClickListener);
                // The slide animation is set on the window attributes before show so that it
                // applies when the dialog appears.
                leaderboardDialog.getWindow().getAttributes().windowAnimations = R.style.DialogThemeSlideUpAndDownAnimation;
                leaderboardDialog.show();
            }
        });

        ((Button) findViewById(R.id.backButton)).setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameUtils.playSound(1, getApplicationContext());
                ChooseGameModeActivity.this.finish();
            }
        });

        // This is the same preference file that GameModesActivity opens, so the refusal flag and
        // saved state are shared between the two screens.
        prefs = getSharedPreferences("fruitsvegetablesquizsharedpreferences", Context.MODE_PRIVATE);
        // The prompt appears only when isSignedIn is false and the user has never chosen refusal.
        if (!GameUtils.isSignedIn(getApplicationContext()) && !prefs.getBoolean("fruitsvegetablesquizuserrefusalgoogleplaygamessignin", false)) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(ChooseGameModeActivity.this, R.style.myAlertDialog));
            builder.setMessage(getString(R.string.why_need_to_sign_in_google_play_games_message));
            // Refusal stores the flag, so the check in onCreate never shows the prompt again.
            // Choosing "later" only shows a toast, so the prompt returns the next time this
            // activity is created.
            builder.setNegativeButton(getString(R.string.refusal), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("fruitsvegetablesquizuserrefusalgoogleplaygamessignin", true);
                    editor.apply();
                    Toast.makeText(ChooseGameModeActivity.this.getApplicationContext(), getString(R.string.how_to_enter_again), Toast.LENGTH_LONG).show();
                }
            });
            builder.setNeutralButton(getString(R.string.later), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(getApplicationContext(), getString(R.string.how_to_enter_again), Toast.LENGTH_LONG).show();
                }
            });
            builder.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
                    Intent intent = GoogleSignIn.getClient(getApplicationContext(), gso).getSignInIntent();
                    // The result arrives in onActivityResult with request 1000, which only shows a
                    // toast on success.
                    startActivityForResult(intent, 1000);
                }
            });
            Runnable runnable = new Runnable() {
                public void run() {
                    // If show throws, for example because the activity has finished during the 400
                    // ms delay, the exception is dropped and no prompt appears.
                    try {
                        builder.show();
                    } catch (Exception e) {
                    }
                }
            };
            // The prompt is delayed by 400 ms after onCreate.
            handler.postDelayed(runnable, 400);
        }
    }

    /**
     * The click sets leaderboardStringId from the view id; an unmatched id keeps the previous
     * value. Signed-in users see the leaderboard at once. Otherwise sign-in starts with request
     * 1100, and onActivityResult opens the same leaderboard on success.
     */
    public View.OnClickListener leaderboardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GameUtils.playSound(1, getApplicationContext());
            int id = v.getId();
            if (id == R.id.arcadeLeaderboardButton) {
                leaderboardStringId = R.string.leaderboard_arcade;
            } else if (id == R.id.guessBrandLeaderboardButton) {
                leaderboardStringId = R.string.leaderboard_whats_in_the_photo;
            } else if (id == R.id.yesNoLeaderboardButton) {
                leaderboardStringId = R.string.leaderboard_true_or_false;
            }
            if (GameUtils.isSignedIn(getApplicationContext())) {
                showLeaderboard();
            } else {
                GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
                Intent intent = GoogleSignIn.getClient(getApplicationContext(), gso).getSignInIntent();
                startActivityForResult(intent, 1100);
            }
            // The chooser dialog is dismissed in both branches, before any sign-in or leaderboard
            // screen returns.
            leaderboardDialog.dismiss();
        }
    };

    /**
     * Builds a leaderboards client for the last signed-in account and asks for the intent of the
     * leaderboard named by getString(leaderboardStringId). The returned screen is launched with
     * request 3000, which onActivityResult does not act on. Only a success listener is attached,
     * so a failed request shows nothing.
     */
    public final void showLeaderboard() {
        Games.getLeaderboardsClient(ChooseGameModeActivity.this, GoogleSignIn.getLastSignedInAccount(ChooseGameModeActivity.this)).getLeaderboardIntent(getString(leaderboardStringId)).addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, 3000);
            }
        });
    }

}
