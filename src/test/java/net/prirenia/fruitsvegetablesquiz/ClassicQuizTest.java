/*
 * Robolectric tests of the classic quiz, from picking a mode on ChooseGameModeActivity to playing
 * MainActivity or MainActivitySeveralPictures through to the results dialog. The helpers find the
 * quiz fragment and use each view's row tag to pick the right or wrong answer. After tapping it,
 * they advance the main looper 3 s so the pause before the next question has passed. The screens
 * read the static GameUtils fields and the default SharedPreferences, so setUp fixes the table,
 * game type and variant, and tests override them before building an activity. Preference commits
 * made while a quiz runs are expected to change that running quiz.
 */
package net.prirenia.fruitsvegetablesquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ui.AssetDatabaseHelper;
import app.ui.GameUtils;
import app.ui.ResultsDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class ClassicQuizTest {

    Context context = RuntimeEnvironment.getApplication();
    /**
     * These are the same default preferences the screens read, so a commit here reaches a quiz
     * that is already running.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void setUp() {
        GameUtils.tableName = "Flora";
        // Free mode (2) is the test default; the choose screen itself starts at 1, and
        // competitiveGivesPointsAndPlaysAgain sets 1 before building.
        GameUtils.gameType = 2;
        GameUtils.variant = 1;
    }

    static QuizFragment quiz(MainActivity activity) {
        // The fragment is found through the framework getFragmentManager, not a support manager.
        return (QuizFragment) activity.getFragmentManager().findFragmentById(R.id.quizFragment);
    }

    // Answers each question, the first `right` ones right, waiting out every pause.
    static void play(BaseQuizFragment quiz, int questions, int right) {
        for (int i = 0; i < questions; i++) tap(answerView(quiz, i < right));
    }

    static void tap(View view) {
        view.performClick();
        // Three seconds outlasts the pause after an answer, so each tap leaves the next question
        // or the results in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static View answerView(BaseQuizFragment quiz, boolean right) {
        if (quiz instanceof QuizFragmentSeveralPictures) {
            // Each picture's tag holds its row; the right picture is the one whose tag equals
            // questionRow, and for right == false the first other picture is returned.
            for (ImageView picture : ((QuizFragmentSeveralPictures) quiz).pictureImageViews)
                if (((Integer) picture.getTag() == quiz.questionRow) == right) return picture;
        }
        QuizFragment q = (QuizFragment) quiz;
        // Yes/no variant: the answer is yes exactly when the shown row is the question row, e.g.
        // shown == question with right == false taps noButton.
        if (GameUtils.variant == 2) return (q.shownRow == q.questionRow) == right ? q.yesButton : q.noButton;
        // Hidden choice buttons are skipped, so a wrong answer is always one the player could tap;
        // null if none fits.
        for (Button choice : q.choiceButtons)
            if (choice.getVisibility() == View.VISIBLE && ((Integer) choice.getTag() == quiz.questionRow) == right) return choice;
        return null;
    }

    static AlertDialog results(BaseQuizFragment quiz) {
        // Results live in a ResultsDialogFragment child under the tag "quiz results"; its
        // AlertDialog gives the message and buttons.
        return (AlertDialog) ((ResultsDialogFragment) quiz.getChildFragmentManager().findFragmentByTag("quiz results")).getDialog();
    }

    @Test
    public void chooseModeStartsEachQuizAndBackCloses() {
        ChooseGameModeActivity choose = Robolectric.buildActivity(ChooseGameModeActivity.class).setup().get();
        // The choose screen resets gameType to 1 despite setUp's 2, and the free radio button
        // moves it back to 2.
        assertEquals(1, GameUtils.gameType);
        choose.freeRadio.performClick();
        assertEquals(2, GameUtils.gameType);
        int[] buttons = {R.id.playButton1, R.id.playButton2, R.id.playButton3};
        Class<?>[] screens = {MainActivitySeveralPictures.class, MainActivity.class, MainActivity.class};
        for (int i = 0; i < 3; i++) {
            choose.findViewById(buttons[i]).performClick();
            // playButton1, playButton2 and playButton3 set variants 3, 1 and 2; variants 1 and 2
            // share MainActivity.
            assertEquals(new int[] {3, 1, 2}[i], GameUtils.variant);
            assertEquals(screens[i].getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        }
        choose.findViewById(R.id.backButton).performClick();
        assertTrue(choose.isFinishing());
    }

    @Test
    public void competitiveGivesPointsAndPlaysAgain() {
        GameUtils.gameType = 1;
        QuizFragment quiz = quiz(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The competitive quiz uses four choices.
        assertEquals(4, quiz.numberOfChoices);
        play(quiz, 10, 3);
        // Three right answers out of ten give 30 points.
        assertEquals("You scored 30 points", shadowOf(results(quiz)).getMessage().toString());
        // The positive button restarts the quiz, so guesses return to 0 and the counter to
        // question 1 of 10.
        tap(results(quiz).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, quiz.totalGuesses);
        assertEquals("Question 1 of 10", quiz.questionNumberTextView.getText().toString());
    }

    @Test
    public void freeSeveralPicturesShowsAccuracyAndGoesBack() {
        GameUtils.variant = 3;
        // The free-mode question count is stored as the string "5", as ListPreference values are.
        prefs.edit().putString("pref_numberOfQuestionsFreeMode", "5").commit();
        MainActivitySeveralPictures activity = Robolectric.buildActivity(MainActivitySeveralPictures.class).setup().get();
        BaseQuizFragment quiz = (BaseQuizFragment) activity.getFragmentManager().findFragmentById(R.id.quizFragmentSeveralPictures);
        play(quiz, 5, 3);
        // Three right out of five gives 60.00%.
        assertEquals("5 guesses, 60.00% correct", shadowOf(results(quiz)).getMessage().toString());
        tap(results(quiz).getButton(AlertDialog.BUTTON_NEUTRAL));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultsWaitWhileTheScreenIsLeft() {
        prefs.edit().putString("pref_numberOfQuestionsFreeMode", "5").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        QuizFragment quiz = quiz(controller.get());
        // Four questions are played with their pauses; the fifth tap comes without one, so the
        // pause is still pending when the screen is left.
        play(quiz, 4, 4);
        answerView(quiz, true).performClick();
        // Home during the pause after the last answer
        controller.pause().stop().saveInstanceState(new Bundle());
        // The pause runs out while the activity is stopped; the results must still appear after
        // resume, reporting all five guesses right.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.restart().start().resume();
        assertEquals("5 guesses, 100.00% correct", shadowOf(results(quiz)).getMessage().toString());
    }

    @Test
    public void settingsChangesRestartTheYesNoQuiz() {
        GameUtils.variant = 2;
        QuizFragment quiz = quiz(Robolectric.buildActivity(MainActivity.class).setup().get());
        play(quiz, 1, 1);
        // Changing the number of choices mid-quiz restarts it: the one guess made is cleared and a
        // toast says so.
        prefs.edit().putString("pref_numberOfChoices", "6").commit();
        assertEquals(6, quiz.numberOfChoices);
        assertEquals(0, quiz.totalGuesses);
        assertEquals(context.getString(R.string.restarting_quiz), ShadowToast.getTextOfLatestToast());
        prefs.edit().putString("pref_numberOfQuestionsFreeMode", "5").commit();
        // The new question count takes effect as five quiz rows.
        assertEquals(5, quiz.quizRows.size());
        prefs.edit().putString("pref_questionsLanguages", "de").commit();
        // The expected German name is read straight from the f_name_de column of the shipped
        // database for the row with f_id 1.
        Cursor cursor = new AssetDatabaseHelper(context, "flora3.db").openDatabase().rawQuery("select f_name_de from Flora where f_id = 1", null);
        cursor.moveToFirst();
        assertEquals(cursor.getString(0), quiz.names.get(0));
        play(quiz, 5, 4);
        // The yes/no variant words its result as a count, "4 right answers of 5", not as a
        // percentage.
        assertEquals("4 right answers of 5", shadowOf(results(quiz)).getMessage().toString());
    }

    @Test
    public void menuOpensSettingsResetsAndShares() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // One wrong answer gives reset a guess to clear.
        play(quiz(activity), 1, 0);
        shadowOf(activity).clickMenuItem(R.id.action_reset_quiz);
        assertEquals(0, quiz(activity).totalGuesses);
        shadowOf(activity).clickMenuItem(R.id.action_share_applink);
        // Sharing goes through a chooser, so the actual text intent is the one stored in
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(context.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
