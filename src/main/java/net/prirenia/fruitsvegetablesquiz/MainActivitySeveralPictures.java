/*
 * Sets up the screen for the several-pictures quiz, then starts its first quiz straight away.
 * onCreate inflates the layout, sets the window for the current game type and locks portrait. It
 * fills in default settings, gives the fragment its question count and calls resetQuiz. The up
 * button closes the activity.
 */
package net.prirenia.fruitsvegetablesquiz;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.GameUtils;

/**
 * Hosts the several-pictures quiz. As in MainActivity, game type 1 is fullscreen with no action
 * bar; other types show an action bar with an up button.
 */
public class MainActivitySeveralPictures extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The quiz fragment is declared in this layout, so findFragmentById below can find it only
        // after this call.
        setContentView(R.layout.activity_main_several_pictures);
        if (GameUtils.gameType == 1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().hide();
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // With false, only settings that were never set get their defaults, so the free-mode
        // question count always has a value to parse.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        QuizFragmentSeveralPictures quizFragment = (QuizFragmentSeveralPictures) getFragmentManager().findFragmentById(R.id.quizFragmentSeveralPictures);
        // Must run before resetQuiz, which cuts the shuffled rows down to numberOfQuestions; with
        // 10 questions and 40 rows, 10 are kept.
        quizFragment.updateNumberOfQuestions(PreferenceManager.getDefaultSharedPreferences(this));
        quizFragment.resetQuiz();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button exists only outside game type 1, where the action bar is shown.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
