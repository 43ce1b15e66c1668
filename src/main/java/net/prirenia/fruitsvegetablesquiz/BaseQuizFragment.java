package net.prirenia.fruitsvegetablesquiz;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import app.ui.AssetDatabaseHelper;
import app.ui.GameUtils;
import app.ui.ResultsDialogFragment;

/**
 * What the classic quizzes share: the Flora pictures and names in the question language, the
 * questions of one quiz, the counts of answers, the pause before the next question and the results
 * dialog at the end. Each answer is given once; a wrong one is counted and the quiz goes on.
 */
public abstract class BaseQuizFragment extends Fragment {

    // Competitive mode always asks this many questions and gives points for right answers.
    public static final int COMPETITIVE_NUMBER_OF_QUESTIONS = 10;
    public static final int POINTS_PER_RIGHT_ANSWER = 10;

    // Every Flora row, in f_id order: picture file and name
    public ArrayList<String> images = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    // Rows asked in this quiz, in order
    public ArrayList<Integer> quizRows = new ArrayList<>();
    public int numberOfQuestions = COMPETITIVE_NUMBER_OF_QUESTIONS;
    // Index in quizRows of the question shown, and its row
    public int questionIndex;
    public int questionRow;
    public int totalGuesses;
    public int rightAnswers;
    public Random random = new Random();
    public Handler handler = new Handler();
    public TextView questionNumberTextView;
    public TextView answerTextView;
    // Set when the quiz ended while the screen was left: the results show on coming back.
    public boolean resultsPending;

    // Shows the question of this row and lets the player answer.
    public abstract void showQuestion(int row);

    public abstract void enableAnswers(boolean enabled);

    /**
     * Free mode asks the number of questions set in the settings, competitive mode a fixed number.
     */
    public void updateNumberOfQuestions(SharedPreferences sharedPreferences) {
        if (GameUtils.gameType == 2) {
            numberOfQuestions = Integer.parseInt(sharedPreferences.getString("pref_numberOfQuestionsFreeMode", getString(R.string.default_number_of_questions_free_mode)));
        } else {
            numberOfQuestions = COMPETITIVE_NUMBER_OF_QUESTIONS;
        }
    }

    /**
     * A new quiz: reads the names in the question language, picks random rows and shows the first.
     */
    public void resetQuiz() {
        // A pause still running from the last quiz must not load its next question, nor its results show.
        handler.removeCallbacksAndMessages(null);
        resultsPending = false;
        AssetDatabaseHelper databaseHelper = new AssetDatabaseHelper(getActivity(), "flora3.db");
        SQLiteDatabase database = databaseHelper.openDatabase();
        Cursor cursor = database.rawQuery("select f_image, f_name_" + GameUtils.getQuestionLanguage(getActivity()) + " from Flora order by f_id", null);
        images.clear();
        names.clear();
        while (cursor.moveToNext()) {
            images.add(cursor.getString(0));
            names.add(cursor.getString(1));
        }
        cursor.close();
        databaseHelper.close();

        quizRows.clear();
        for (int i = 0; i < names.size(); i++) {
            quizRows.add(i);
        }
        Collections.shuffle(quizRows, random);
        // With fewer rows than questions, every row is asked once.
        while (quizRows.size() > numberOfQuestions) {
            quizRows.remove(quizRows.size() - 1);
        }
        questionIndex = 0;
        totalGuesses = 0;
        rightAnswers = 0;
        loadNextQuestion();
    }

    // Play again from the results dialog: a new quiz with the same settings.
    public void restartQuiz() {
        resetQuiz();
    }

    public void loadNextQuestion() {
        questionRow = quizRows.get(questionIndex);
        questionNumberTextView.setText(getString(R.string.question, questionIndex + 1, quizRows.size()));
        answerTextView.setText("");
        showQuestion(questionRow);
        enableAnswers(true);
    }

    /**
     * The row and count - 1 other random rows, shuffled: the choices of one question.
     */
    public ArrayList<Integer> pickChoices(int row, int count) {
        ArrayList<Integer> others = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            if (i != row) {
                others.add(i);
            }
        }
        Collections.shuffle(others, random);
        ArrayList<Integer> choices = new ArrayList<>(others.subList(0, count - 1));
        choices.add(row);
        Collections.shuffle(choices, random);
        return choices;
    }

    /**
     * Counts the answer, shows right or wrong with its sound, and after GameUtils.stopTimeMs loads
     * the next question or, after the last one, shows the results.
     */
    public void answer(boolean right) {
        enableAnswers(false);
        totalGuesses++;
        if (right) {
            rightAnswers++;
            answerTextView.setText(R.string.quiz_right_answer);
            answerTextView.setTextColor(getResources().getColor(R.color.correct_answer));
            GameUtils.playSound(2, getActivity());
        } else {
            answerTextView.setText(R.string.quiz_wrong_answer);
            answerTextView.setTextColor(getResources().getColor(R.color.quiz_wrong_answer));
            GameUtils.playSound(3, getActivity());
        }
        questionIndex++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (questionIndex < quizRows.size()) {
                    loadNextQuestion();
                } else {
                    showResults();
                }
            }
        }, GameUtils.stopTimeMs(getActivity()));
    }

    /**
     * Shows ResultsDialogFragment as a child, so its Play again finds this fragment as its parent;
     * while the screen is left, it waits until the player comes back.
     */
    public void showResults() {
        if (!isResumed()) {
            resultsPending = true;
            return;
        }
        ResultsDialogFragment resultsDialog = ResultsDialogFragment.newInstance(totalGuesses, rightAnswers);
        if (GameUtils.gameType == 1) {
            resultsDialog.getArguments().putInt("NUMBER_OF_POINTS", rightAnswers * POINTS_PER_RIGHT_ANSWER);
        }
        resultsDialog.setCancelable(false);
        resultsDialog.show(getChildFragmentManager(), "quiz results");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resultsPending) {
            resultsPending = false;
            showResults();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
