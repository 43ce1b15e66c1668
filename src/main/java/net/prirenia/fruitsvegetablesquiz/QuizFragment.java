/*
 * Adds the screen of MainActivity's quiz to the shared quiz flow: a picture, eight choice buttons
 * in four rows, and a name with a yes/no pair. onCreateView binds the views, puts one listener on
 * all choice buttons and one on both yes/no buttons. The base class calls showQuestion for each
 * row; it loads the picture and shows either the yes/no layout or as many buttons as
 * numberOfChoices. Each listener turns a click into right or wrong for answer, which disables
 * every button through enableAnswers until the next question. numberOfChoices is read on each
 * question, so updateNumberOfChoices takes effect from the next one shown.
 */
package net.prirenia.fruitsvegetablesquiz;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import app.ui.GameUtils;
import app.ui.ImageLoader;

/**
 * The quiz of MainActivity. Variant 1: a picture and its name among the choice buttons. Variant 2:
 * a picture and one name, answered yes or no; half the time the name is the picture's.
 */
public class QuizFragment extends BaseQuizFragment {

    // Competitive mode always offers this many choices.
    public static final int COMPETITIVE_NUMBER_OF_CHOICES = 4;

    /**
     * Read by showQuestion in variant 1; pickChoices needs at least this many names to draw from.
     */
    public int numberOfChoices = COMPETITIVE_NUMBER_OF_CHOICES;
    public ImageView questionImageView;
    public ProgressBar progressBar;
    public TextView nameTextView;
    // Two choice buttons in each row
    public LinearLayout[] choiceRows = new LinearLayout[4];
    /**
     * Button i sits in row i / 2, which is why a row is shown while i * 2 < numberOfChoices.
     */
    public Button[] choiceButtons = new Button[8];
    public LinearLayout yesNoLinearLayout;
    public Button yesButton;
    public Button noButton;
    // Variant 2: the row whose name is shown
    public int shownRow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        questionNumberTextView = (TextView) view.findViewById(R.id.questionNumberTextView);
        answerTextView = (TextView) view.findViewById(R.id.answerTextView);
        questionImageView = (ImageView) view.findViewById(R.id.questionImageView);
        progressBar = (ProgressBar) view.findViewById(R.id.questionProgressBar);
        nameTextView = (TextView) view.findViewById(R.id.questionNameTextView);
        choiceRows[0] = (LinearLayout) view.findViewById(R.id.choiceRow1LinearLayout);
        choiceRows[1] = (LinearLayout) view.findViewById(R.id.choiceRow2LinearLayout);
        choiceRows[2] = (LinearLayout) view.findViewById(R.id.choiceRow3LinearLayout);
        choiceRows[3] = (LinearLayout) view.findViewById(R.id.choiceRow4LinearLayout);
        int[] choiceButtonIds = {R.id.choice1Button, R.id.choice2Button, R.id.choice3Button, R.id.choice4Button,
                R.id.choice5Button, R.id.choice6Button, R.id.choice7Button, R.id.choice8Button};
        for (int i = 0; i < choiceButtons.length; i++) {
            choiceButtons[i] = (Button) view.findViewById(choiceButtonIds[i]);
            choiceButtons[i].setOnClickListener(choiceListener);
        }
        yesNoLinearLayout = (LinearLayout) view.findViewById(R.id.yesNoLinearLayout);
        yesButton = (Button) view.findViewById(R.id.yesButton);
        noButton = (Button) view.findViewById(R.id.noButton);
        yesButton.setOnClickListener(yesNoListener);
        noButton.setOnClickListener(yesNoListener);
        return view;
    }

    /**
     * Free mode offers the number of choices set in the settings, competitive mode a fixed number.
     */
    public void updateNumberOfChoices(SharedPreferences sharedPreferences) {
        if (GameUtils.gameType == 2) {
            numberOfChoices = Integer.parseInt(sharedPreferences.getString("pref_numberOfChoices", getString(R.string.default_number_of_choices)));
        } else {
            numberOfChoices = COMPETITIVE_NUMBER_OF_CHOICES;
        }
    }

    @Override
    public void showQuestion(int row) {
        // The picture loads at "w780" with the progress bar, the same way in both variants.
        ImageLoader.getInstance(getActivity()).loadImage(images.get(row), "w780", questionImageView, getActivity(), progressBar, null, null);
        if (GameUtils.variant == 2) {
            yesNoLinearLayout.setVisibility(View.VISIBLE);
            nameTextView.setVisibility(View.VISIBLE);
            for (LinearLayout choiceRow : choiceRows) {
                choiceRow.setVisibility(View.GONE);
            }
            // Half the time the shown name is the picture's own, so yes and no are right about
            // equally often.
            if (random.nextBoolean()) {
                shownRow = row;
            } else {
                // Any other row
                shownRow = random.nextInt(names.size() - 1);
                // Drawing from names.size() - 1 values and skipping row spreads the pick evenly
                // over the other rows: with 5 names and row 2, draws 0 to 3 become rows 0, 1, 3
                // and 4.
                if (shownRow >= row) {
                    shownRow++;
                }
            }
            nameTextView.setText(names.get(shownRow));
        } else {
            yesNoLinearLayout.setVisibility(View.GONE);
            nameTextView.setVisibility(View.GONE);
            // The asked row plus numberOfChoices - 1 others, in random order, so the right
            // button's place changes.
            ArrayList<Integer> choices = pickChoices(row, numberOfChoices);
            for (int i = 0; i < choiceButtons.length; i++) {
                // Buttons past numberOfChoices are hidden, so a lower setting leaves fewer buttons
                // on screen.
                if (i < numberOfChoices) {
                    choiceButtons[i].setVisibility(View.VISIBLE);
                    choiceButtons[i].setText(names.get(choices.get(i)));
                    // The tag holds the row whose name the button shows.
                    choiceButtons[i].setTag(choices.get(i));
                } else {
                    choiceButtons[i].setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < choiceRows.length; i++) {
                // With 5 choices, rows 0, 1 and 2 show (0, 2 and 4 are below 5) and row 3 is
                // hidden; button 4 then sits alone in row 2.
                choiceRows[i].setVisibility(i * 2 < numberOfChoices ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void enableAnswers(boolean enabled) {
        // All eight choice buttons and both yes/no buttons change together, whichever variant is
        // shown, so no hidden button stays clickable.
        for (Button button : choiceButtons) {
            button.setEnabled(enabled);
        }
        yesButton.setEnabled(enabled);
        noButton.setEnabled(enabled);
    }

    public View.OnClickListener choiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in showQuestion is unboxed and compared with the asked row.
            answer((Integer) v.getTag() == questionRow);
        }
    };

    // Yes is right when the shown name is the picture's, no when it is not.
    public View.OnClickListener yesNoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Example: the shown name is another row's and no is pressed, so false == false gives
            // a right answer.
            answer((shownRow == questionRow) == (v.getId() == R.id.yesButton));
        }
    };
}
