/*
 * Robolectric tests of the main letter-guessing mode on the shipped flora3.db, with questions in
 * English. They cover the level list, pack levels, the question grid and typing in
 * GuessImageByLetterActivity, along with hints, coins, bonuses, saved game state and migration
 * from older database files. Helpers build screens, tap letter buttons, confirm hint dialogs and
 * read back cells and buttons. Other helpers write and read Flora rows through
 * AssetDatabaseHelper, so a test can preset guessed rows and inspect the saved state string. setUp
 * resets the GameUtils statics, Firebase and ImageLoader.instance, and tearDown tears down Glide.
 */
package net.prirenia.fruitsvegetablesquiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.AssetDatabaseHelper;
import app.ui.GameUtils;
import app.ui.ImageLoader;

// The main mode on the shipped flora3.db, question language English
@RunWith(RobolectricTestRunner.class)
public class MainModeTest {

    Application app;

    @Before
    public void setUp() {
        FirebaseApp.clearInstancesForTest();
        GameUtils.tableName = "Flora";
        GameUtils.gameType = 1;
        GameUtils.variant = 1;
        // Cleared so the loader is not reused from an earlier test's application.
        ImageLoader.instance = null;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Glide keeps a process-wide singleton; tearing it down keeps one test's instance out of
        // the next.
        Glide.tearDown();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    GuessImageByLetterActivity open(Intent intent) {
        // setup drives the activity to resumed; idling then runs the work it posts, such as
        // dialogs and page setup.
        GuessImageByLetterActivity a = Robolectric.buildActivity(GuessImageByLetterActivity.class, intent).setup().get();
        idle();
        return a;
    }

    GuessImageByLetterActivity open(int number) {
        // The question number travels as a string extra, not an int.
        return open(new Intent().putExtra("question_number", "" + number));
    }

    // Taps the first visible button of each letter
    static void type(GuessImageByLetterActivity a, String word) {
        // A character with no visible button, such as a space, is skipped silently.
        for (char c : word.toCharArray()) {
            for (Button b : a.letterButtons) {
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals("" + c)) {
                    b.performClick();
                    // One tap per character, so a repeated letter like the two P's in APPLE takes
                    // two separate buttons.
                    break;
                }
            }
        }
    }

    static void hint(View button) {
        button.performClick();
        // A hint first opens a confirmation dialog; the latest dialog is the one just shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.hintConfirmationButton).performClick();
    }

    // Letters of the visible buttons, sorted
    static String buttons(GuessImageByLetterActivity a) {
        String s = "";
        for (Button b : a.letterButtons) if (b.getVisibility() == View.VISIBLE) s += b.getText();
        char[] c = s.toCharArray();
        // Sorting makes the result independent of button order, e.g. APPLE's letters alone read
        // "AELPP".
        java.util.Arrays.sort(c);
        return new String(c);
    }

    static String cells(GuessImageByLetterActivity a, int n) {
        String s = "";
        // Empty cells add nothing, so "" means none of the first n cells is filled.
        for (int i = 0; i < n; i++) s += a.letterViews[i].getText();
        return s;
    }

    SQLiteDatabase db() {
        // Each call opens the database again and leaves it open.
        return new AssetDatabaseHelper(app, "flora3.db").openDatabase();
    }

    void guessed(String table, String where) {
        // The where clause goes into the SQL as raw text, e.g. "f_id <= 3".
        db().execSQL("update " + table + " set f_is_guessed = 1 where " + where);
    }

    String state(int number) {
        // The saved state is looked up by position in the quiz, f_number_in_quiz, rather than by
        // f_id.
        Cursor c = db().rawQuery("select f_current_game_state from Flora where f_number_in_quiz = " + number, null);
        c.moveToFirst();
        return c.getString(0);
    }

    static List<String> messages() {
        List<String> texts = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.messageDialogTextView);
            // Only dialogs built on the message layout contribute; others are skipped.
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    // A finger drawn from right to left over the view: down, moves, up
    static void swipeLeft(View view) {
        // Starts at 80% of the width and moves 12% per step, so five moves end at 20%, all at
        // mid-height.
        float y = view.getHeight() / 2f, x = view.getWidth() * 0.8f, step = view.getWidth() * 0.12f;
        long t = SystemClock.uptimeMillis();
        // Every event shares downTime t, while event times step 10 ms per move and end at 60 ms
        // for the up.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * step, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 5 * step, y, 0));
        // One second lets the pager finish its settling scroll and page change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void levelListShowsProgressAndShakesLockedLevel() {
        // Three of the level's questions are counted as guessed.
        guessed("Flora", "f_id <= 3");
        // From the app's start: the main menu's main game button
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.mainGameButton).performClick();
        // The menu's own started intent is reused so GameModesActivity receives the same extras.
        GameModesActivity a = Robolectric.buildActivity(GameModesActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        idle();
        ListView list = a.findViewById(R.id.levelListListView);
        assertEquals("3/45", text(a.getWindow().getDecorView(), R.id.currentNumberOfGuessedQuestionsTextView));
        assertEquals(3, list.getCount());
        View first = list.getAdapter().getView(0, null, list);
        View third = list.getAdapter().getView(2, null, list);
        // Three guessed out of the level's 15 questions gives 20%.
        assertEquals("20%", text(first, R.id.percentageOfGuessedQuestionsInLevelTextView));
        assertEquals(app.getString(R.string.level_locked_for_now, 17), text(third, R.id.levelBlockedNowTextView));
        // Tapping a locked card shakes it and starts nothing.
        third.findViewById(R.id.levelCardLinearLayout).performClick();
        assertNotNull(third.findViewById(R.id.levelCardLinearLayout).getAnimation());
        assertNull(shadowOf(a).getNextStartedActivity());
        first.findViewById(R.id.levelCardLinearLayout).performClick();
        // An open card starts its level with level_number 1.
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("level_number", 0));
    }

    @Test
    public void packLevelOpensEverySixGuesses() {
        GameUtils.tableName = "Fruits";
        // Five guesses leave level 2 locked with one more needed; the sixth guess removes the
        // padlock.
        guessed("Fruits", "f_id <= 5");
        ActivityController<LevelListActivity> c = Robolectric.buildActivity(LevelListActivity.class).setup();
        ListView list = c.get().findViewById(R.id.levelListListView);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(app.getString(R.string.level_locked_for_now, 1), text(second, R.id.levelBlockedNowTextView));
        assertEquals(View.GONE, second.findViewById(R.id.categoryLevelImageView).getVisibility());
        guessed("Fruits", "f_id = 6");
        // Pausing and resuming makes the list reload from the database; the row view must then be
        // rebuilt from the adapter.
        c.pause().resume();
        second = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, second.findViewById(R.id.padlockLevelImageView).getVisibility());
    }

    @Test
    public void questionFromListGuessedByLettersGivesCoins() {
        ActivityController<QuestionListActivity> c = Robolectric.buildActivity(QuestionListActivity.class,
                new Intent().putExtra("level_number", 1)).setup();
        GridView grid = c.get().findViewById(R.id.questionListGridView);
        assertEquals(15, grid.getCount());
        // Grid position 1 is question 2, whose answer is PEAR.
        grid.performItemClick(null, 1, 0);
        GuessImageByLetterActivity a = open(shadowOf(c.get()).getNextStartedActivity());
        type(a, "PEAR");
        assertEquals(1, a.guessState);
        // A correct guess sets guessState to 1 and leaves a balance of 110 coins.
        assertEquals(110, a.coinsManager.coins);
        assertEquals(View.VISIBLE, a.correctAnswerLayout.getVisibility());
        // The vibration setting is on by default
        assertEquals(40, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        c.pause().resume();
        // After the reload, the grid marks question 2 as guessed.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.questionGuessedImageView).getVisibility());
        a.findViewById(R.id.nextQuestionButton).performClick();
        idle();
        // Next moves on to question 3, which starts in the unguessed state.
        assertEquals(3, a.questionNumber);
        assertEquals(0, a.guessState);
    }

    @Test
    public void swipingThePictureShowsTheNextQuestion() {
        GuessImageByLetterActivity a = open(1);
        // Partial input is typed first to show that the next question starts with empty cells.
        type(a, "AP");
        swipeLeft(a.imageViewPager);
        assertEquals(1, a.imageViewPager.getCurrentItem());
        assertEquals(2, a.questionNumber);
        assertEquals(app.getString(R.string.question, 2, 15), a.questionNumberTextView.getText().toString());
        assertEquals("", cells(a, 4));
    }

    @Test
    public void savedStateSpellingTheAnswerIsGuessedOnOpening() {
        // Spelling the full answer saves it in the state string; the guessed flag is then cleared
        // in the database.
        type(open(1), "APPLE");
        db().execSQL("update Flora set f_is_guessed = 0 where f_id = 1");
        // Reopening restores the saved letters and, since they spell the answer, marks the
        // question guessed again.
        assertEquals(1, open(1).guessState);
    }

    @Test
    public void wrongAnswerShakesAndEnteredLettersComeBack() {
        GuessImageByLetterActivity a = open(2);
        // REAP uses the letters of PEAR in the wrong order.
        type(a, "REAP");
        assertSame(a.shakeAnimation, a.imageViewPager.getAnimation());
        assertEquals(0, a.guessState);
        // A short click removes only the last letter, and the state saved then reopens as REA.
        a.deleteEnteredLettersButton.performClick();
        GuessImageByLetterActivity b = open(2);
        assertEquals("REA", cells(b, 4));
        // A long click clears every cell, and all 14 letter buttons show again.
        b.deleteEnteredLettersButton.performLongClick();
        assertEquals("", cells(b, 4));
        assertEquals(14, buttons(b).length());
    }

    @Test
    public void hintsSpendCoinsUntilTooFew() {
        GuessImageByLetterActivity a = open(1);
        hint(a.removeWrongLettersButton);
        // Removing wrong letters leaves only the answer's own letters.
        assertEquals("AELPP", buttons(a));
        hint(a.openFirstClosedLetterButton);
        assertEquals(60, a.coinsManager.coins);
        assertEquals("A", cells(a, 1));
        // An opened letter's cell can't be tapped, so the letter can't be sent back.
        assertFalse(a.letterViews[0].isClickable());
        // Without enough coins, the full answer shakes the balance, charges nothing and shows a
        // snackbar once idle.
        a.openFullAnswerButton.performClick();
        assertSame(a.shakeAnimation, a.coinsBalanceLayout.getAnimation());
        assertEquals(60, a.coinsManager.coins);
        idle();
        assertNotNull(a.findViewById(com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void fullAnswerForWholeBalanceGivesNoBonusAndOffersRating() {
        // Writes a balance of 80 straight into the app's preferences before opening.
        app.getSharedPreferences("fruitsvegetablesquizsharedpreferences", 0).edit().putInt("fruitsvegetablesquizusercoins", 80).commit();
        GuessImageByLetterActivity a = open(1);
        hint(a.openFullAnswerButton);
        assertEquals("APPLE", cells(a, 5));
        // The full answer takes the whole 80, leaving 0.
        assertEquals(0, a.coinsManager.coins);
        assertEquals(app.getString(R.string.correct_answer), a.correctCaptionTextView.getText().toString());
        // The rating offer appears after a one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.goToGooglePlayOfferToRateAppForFreeCoinsButton));
    }

    @Test
    public void lastQuestionOfLevelGivesBonusAndUnlocksLevel() {
        // Question 15 is left as the only unguessed one among f_id 1 to 20.
        guessed("Flora", "f_id <= 20 and f_id <> 15");
        GuessImageByLetterActivity a = open(15);
        type(a, "GRAPE");
        // The 140 includes the 30-coin bonus named in the messages below.
        assertEquals(140, a.coinsManager.coins);
        assertTrue(messages().contains(app.getString(R.string.new_level_has_been_unlocked)));
        assertTrue(messages().contains(app.getString(R.string.you_got_additional_coins, 30)));
        // "x3 for a video": the video brings the 30 to 90
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View multiply = d.findViewById(R.id.messageDialogMultiplyButton);
            if (multiply != null && multiply.getVisibility() == View.VISIBLE) multiply.performClick();
        }
        // Multiplying triples the bonus from 30 to 90, so the balance rises by 60, from 140 to
        // 200.
        idle();
        assertEquals(200, a.coinsManager.coins);
    }

    @Test
    public void lastPictureFinishesMainModeAndPack() {
        guessed("Flora", "f_id < 45");
        // The space in the answer is skipped by type, since no button carries it.
        type(open(45), "BUTTON MUSHROOM");
        assertTrue(messages().contains(app.getString(R.string.the_game_is_completely_over_thank_you)));
        GameUtils.tableName = "Fruits";
        guessed("Fruits", "f_id < 20");
        GuessImageByLetterActivity a = open(20);
        type(a, "DRAGON FRUIT");
        assertTrue(messages().contains(app.getString(R.string.the_game_pack_is_completely_over_thank_you)));
        assertEquals(520, a.coinsManager.coins);
    }

    void oldDb(String name, int rows) {
        // The parent directory may not exist yet under Robolectric, so it is created before
        // opening.
        File f = app.getDatabasePath(name);
        f.getParentFile().mkdirs();
        SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(f, null);
        d.execSQL("create table Flora (f_id integer primary key, f_is_guessed integer, f_current_game_state text)");
        // Each row is marked guessed and stores the file's own name as its state, so the test can
        // tell which file was migrated.
        for (int i = 1; i <= rows; i++) d.execSQL("insert into Flora values (?, 1, ?)", new Object[]{i, name});
        d.close();
    }

    @Test
    public void progressMigratesFromNewestOlderDatabase() {
        // flora1.db gets two guessed rows and flora2.db one, so the guessed count shows which file
        // was read.
        oldDb("flora1.db", 2);
        oldDb("flora2.db", 1);
        GameModesActivity a = Robolectric.buildActivity(GameModesActivity.class).setup().get();
        idle();
        // A count of 1 of 45, with state "flora2.db", shows that only the newer file was migrated.
        assertEquals("1/45", text(a.getWindow().getDecorView(), R.id.currentNumberOfGuessedQuestionsTextView));
        assertEquals("flora2.db", state(1));
    }

    @Test
    public void introTutorialOpensOnlyOnFirstQuestion() {
        // Opening question 1 starts the intro tutorial, while question 2 starts nothing.
        Intent intro = shadowOf(open(1)).getNextStartedActivity();
        assertEquals(IntroTutorial.class.getName(), intro.getComponent().getClassName());
        assertNull(shadowOf(open(2)).getNextStartedActivity());
    }

    @Test
    public void stateStringRoundTrip() {
        GuessImageByLetterActivity a = open(1);
        type(a, "A");
        String saved = state(1);
        // The state string is '#'-separated: the typed letter, then the first cell's tag (the
        // index of the button that filled it), ending in "###1".
        assertTrue(saved.startsWith("A#1#" + a.letterViews[0].getTag() + "#_#_#1#-1#_#"));
        assertTrue(saved.endsWith("###1"));
        GuessImageByLetterActivity b = open(1);
        // Saving a freshly restored screen must write back exactly the same string.
        GuessImageByLetterActivity.saveGameState(b);
        assertEquals(saved, state(1));
        b.letterViews[0].performClick();
        // Tapping the filled cell makes the button at the stored index visible again.
        assertEquals(View.VISIBLE, b.letterButtons[Integer.parseInt("" + a.letterViews[0].getTag())].getVisibility());
    }

    @Test
    public void wordRunningOverRowEndGetsArrowCell() {
        // In question 11, cell 8 holds an arrow for the word carried to the next row and can't be
        // tapped, and cell 11 is hidden.
        GuessImageByLetterActivity a = open(11);
        assertEquals("\u21b4", a.letterViews[8].getText().toString());
        assertFalse(a.letterViews[8].isClickable());
        assertEquals(View.GONE, a.letterViews[11].getVisibility());
        type(a, "WATERMELON");
        assertEquals(1, a.guessState);
    }

    @Test
    public void buttonLettersComeFromTheAnswersAlphabet() {
        // Each case gives a language and the lowest and highest characters its buttons may show.
        String[][] cases = {{"ru", "\u0410\u042f"}, {"el", "\u0386\u03a9"}};
        for (String[] c : cases) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_questionsLanguages", c[0]).commit();
            GuessImageByLetterActivity a = open(1);
            int visible = 0;
            for (Button b : a.letterButtons) {
                if (b.getVisibility() != View.VISIBLE) continue;
                visible++;
                char ch = b.getText().charAt(0);
                // The assertion message names the language and the offending character.
                assertTrue(c[0] + ch, ch >= c[1].charAt(0) && ch <= c[1].charAt(1));
            }
            // Each language shows 14 letter buttons.
            assertEquals(14, visible);
        }
    }
}
