/*
 * Adds a screen with one name and four pictures to the shared quiz flow. onCreateView binds the
 * views and puts one listener on all four pictures. The base class calls showQuestion for each
 * row: it writes the name, picks four rows with pickChoices and loads each picture, tagged with
 * its row. A tap compares the tag with the asked row and passes the result to answer, which turns
 * the pictures off through enableAnswers until the next question.
 */
package net.prirenia.fruitsvegetablesquiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.ui.ImageLoader;

/**
 * The quiz of MainActivitySeveralPictures (variant 3): a name, and its picture to pick among
 * several.
 */
public class QuizFragmentSeveralPictures extends BaseQuizFragment {

    public TextView nameTextView;
    /**
     * Always four choices, unlike QuizFragment's settable count; pickChoices therefore needs at
     * least four names.
     */
    public ImageView[] pictureImageViews = new ImageView[4];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_several_pictures, container, false);
        questionNumberTextView = (TextView) view.findViewById(R.id.questionNumberTextView);
        answerTextView = (TextView) view.findViewById(R.id.answerTextView);
        nameTextView = (TextView) view.findViewById(R.id.questionNameTextView);
        pictureImageViews[0] = (ImageView) view.findViewById(R.id.picture1ImageView);
        pictureImageViews[1] = (ImageView) view.findViewById(R.id.picture2ImageView);
        pictureImageViews[2] = (ImageView) view.findViewById(R.id.picture3ImageView);
        pictureImageViews[3] = (ImageView) view.findViewById(R.id.picture4ImageView);
        for (ImageView pictureImageView : pictureImageViews) {
            pictureImageView.setOnClickListener(pictureListener);
        }
        return view;
    }

    @Override
    public void showQuestion(int row) {
        nameTextView.setText(names.get(row));
        // The asked row and three others, shuffled, so the right picture's place changes each
        // time.
        ArrayList<Integer> choices = pickChoices(row, pictureImageViews.length);
        for (int i = 0; i < pictureImageViews.length; i++) {
            // The tag holds the row of the picture.
            pictureImageViews[i].setTag(choices.get(i));
            // No progress bar is given, so a picture view keeps its last image until the new one
            // arrives.
            ImageLoader.getInstance(getActivity()).loadImage(images.get(choices.get(i)), "w780", pictureImageViews[i], getActivity(), null, null, null);
        }
    }

    @Override
    public void enableAnswers(boolean enabled) {
        for (ImageView pictureImageView : pictureImageViews) {
            // Disabling the views stops the pictures taking further taps while the answer is
            // shown.
            pictureImageView.setEnabled(enabled);
        }
    }

    public View.OnClickListener pictureListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row of the tapped picture, set in showQuestion; it is unboxed and
            // compared with questionRow.
            answer((Integer) v.getTag() == questionRow);
        }
    };
}
