/*
 * Hosts the QuizFragment and keeps it in sync with the default shared preferences.
 * GameUtils.gameType 1 gives a full-screen screen with no title; any other value shows an action
 * bar with an up button. Only gameType 2 gets the options menu, and only while the screen is
 * taller than wide. A change to the number of choices, the number of questions or the question
 * languages resets the quiz at once. needsRefresh also makes onStart reload both counts and reset
 * on the first start and after any preference change. Orientation is locked to portrait except on
 * large and extra-large screens.
 */
package net.prirenia.fruitsvegetablesquiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.GameUtils;

public class MainActivity extends AppCompatActivity {

    public boolean portraitOnly = true;
    /**
     * Starts as true so the first onStart configures and resets the quiz. The preference listener
     * sets it again for any key.
     */
    public boolean needsRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (GameUtils.gameType == 1) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
            try {
                getSupportActionBar().hide();
            } catch (Exception e) { }
        }

        setContentView(R.layout.activity_main);

        // The action bar is not hidden for gameType values other than 1, so the up button appears
        // there.
        if (GameUtils.gameType != 1)  {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // With readAgain false, the defaults from R.xml.preferences are written only on the first
        // run and never overwrite the user's values.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(preferenceListener);
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // A SCREENLAYOUT_SIZE_NORMAL phone gives portraitOnly true and is locked to portrait.
        // Large and xlarge screens may rotate.
        portraitOnly = !(screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        if (portraitOnly) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (GameUtils.gameType == 2) {
            // getRealSize measures the full display including system bars; x < y means portrait.
            // In landscape, returning false shows no menu.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            if (size.x < size.y) {
                getMenuInflater().inflate(R.menu.main, menu);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId =  item.getItemId();
        // Home finishes the activity but does not return here, so it still falls through to
        // super.onOptionsItemSelected.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        if (itemId == R.id.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        } else if (itemId == R.id.action_reset_quiz) {
            // The quiz fragment is found through the framework getFragmentManager, not the support
            // manager, by its layout id.
            QuizFragment quizFragment = (QuizFragment) (getFragmentManager().findFragmentById(R.id.quizFragment));
            quizFragment.resetQuiz();
            return true;
        } else if (itemId == R.id.action_share_applink) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.share_text));
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent,getResources().getString(R.string.share_method)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // The flag is set for any key, including the three handled below, so the next onStart
            // reloads counts and resets the quiz again.
            needsRefresh = true;
            QuizFragment quizFragment = (QuizFragment) (getFragmentManager().findFragmentById(R.id.quizFragment));
            try {
                // Each handled key resets the quiz immediately and shows a restart toast. The
                // question counts are refreshed only for the key that changed, and a language
                // change only resets. Exceptions from the fragment calls are dropped.
                if (key.equals("pref_numberOfChoices")) {
                    quizFragment.updateNumberOfChoices(sharedPreferences);
                    quizFragment.resetQuiz();
                    Toast.makeText(MainActivity.this, R.string.restarting_quiz, Toast.LENGTH_SHORT).show();
                } else if (key.equals("pref_numberOfQuestionsFreeMode")) {
                    quizFragment.updateNumberOfQuestions(sharedPreferences);
                    quizFragment.resetQuiz();
                    Toast.makeText(MainActivity.this, R.string.restarting_quiz, Toast.LENGTH_SHORT).show();
                } else if (key.equals("pref_questionsLanguages")) {
                    quizFragment.resetQuiz();
                    Toast.makeText(MainActivity.this, R.string.restarting_quiz, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {}
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The counts are re-read from the default preferences before resetQuiz, so the new quiz
        // uses the current settings.
        if (needsRefresh) {
            QuizFragment quizFragment = (QuizFragment) (getFragmentManager().findFragmentById(R.id.quizFragment));
            quizFragment.updateNumberOfQuestions(PreferenceManager.getDefaultSharedPreferences(this));
            quizFragment.updateNumberOfChoices(PreferenceManager.getDefaultSharedPreferences(this));
            quizFragment.resetQuiz();
            needsRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener registered in onCreate, before super.onDestroy, so that
        // preference changes no longer reach this finished activity.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onDestroy();
    }
}
