package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import net.prirenia.fruitsvegetablesquiz.QuizFragment;
import net.prirenia.fruitsvegetablesquiz.QuizFragmentSeveralPictures;
import net.prirenia.fruitsvegetablesquiz.R;

// The ResultsDialogFragment class subclasses DialogFragment objects
public class ResultsDialogFragment extends DialogFragment {

    // Create a ResultsDialogFragment with given total number of guesses and number of right answers
    public static ResultsDialogFragment newInstance(int totalNumberOfGuesses, int numberOfRightAnswers) {
        // Create a ResultsDialogFragment object
        ResultsDialogFragment resultsDialogFragment = new ResultsDialogFragment();
        // Pass the total number of guesses and number of right answers
        // using a Bundle as the arguments for the ResultsDialogFragment
        Bundle argumentsBundle = new Bundle();
        // These keys must match the getInt calls in onCreateDialog; Bundle.getInt returns 0 for a
        // key that was never put.
        argumentsBundle.putInt("TOTAL_NUMBER_OF_GUESSES", totalNumberOfGuesses);
        argumentsBundle.putInt("NUMBER_OF_RIGHT_ANSWERS", numberOfRightAnswers);
        resultsDialogFragment.setArguments(argumentsBundle);
        // Return the ResultsDialogFragment
        return resultsDialogFragment;
    }


    // Create an AlertDialog to display the quiz statistics
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Create the AlertDialog Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Together with setCanceledOnTouchOutside(false) below, the player can only leave through
        // one of the two buttons.
        builder.setCancelable(false);

        // Display the results depending on the game type and the quiz variant
        if (GameUtils.gameType == 1) {
            // gameType 1 is checked before the variant, so its message wins regardless of variant;
            // if no branch matches, the dialog shows no message.
            builder.setMessage(getResources().getString(R.string.results_competitive,
                    getArguments().getInt("NUMBER_OF_POINTS")));
        } else if (GameUtils.variant == 1 || GameUtils.variant == 3) {
            // The cast makes this floating-point division: 7 right of 9 gives 77.77. With zero
            // guesses it yields NaN or Infinity rather than throwing.
            builder.setMessage(getResources().getString(R.string.results,
                    /* Number of guesses */
                    getArguments().getInt("TOTAL_NUMBER_OF_GUESSES"),
                    /* Accuracy */
                    (double) getArguments().getInt("NUMBER_OF_RIGHT_ANSWERS") * 100 / getArguments().getInt("TOTAL_NUMBER_OF_GUESSES")
            ));
        } else if (GameUtils.variant == 2) {
            builder.setMessage(getResources().getString(R.string.results_yes_no,
                    /* Number of right answers */
                    getArguments().getInt("NUMBER_OF_RIGHT_ANSWERS"),
                    /* Number of guesses */
                    getArguments().getInt("TOTAL_NUMBER_OF_GUESSES")
            ));
        }

        // Add "Play again" Button
        builder.setPositiveButton(R.string.play_again,
                new DialogInterface.OnClickListener() {
                    // Called by setPositiveButton when the "Play again" Button is pressed
                    public void onClick(DialogInterface dialog, int button) {
                        GameUtils.playSound(1, getActivity());
                        try {
                            // Matched by exact class, so subclasses of either quiz fragment are
                            // not restarted; a null parent throws inside the try and is ignored.
                            if (getParentFragment().getClass() == QuizFragmentSeveralPictures.class) {
                                ((QuizFragmentSeveralPictures) getParentFragment()).restartQuiz();
                            } else if (getParentFragment().getClass() == QuizFragment.class) {
                                ((QuizFragment) getParentFragment()).restartQuiz();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
        );

        // Add "Go back to menu" Button
        builder.setNeutralButton(R.string.go_back_to_menu,
                new DialogInterface.OnClickListener() {
                    // Called by setNeutralButton when the "Go back to menu" Button is pressed
                    public void onClick(DialogInterface dialog, int button) {
                        GameUtils.playSound(1, getActivity());
                        getActivity().finish();
                    }
                }
        );


        final Dialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);

        // The buttons exist only once the dialog is shown, so they are styled here. Their system
        // click sound is off because the handlers play a GameUtils sound themselves.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final AlertDialog alert = (AlertDialog) dialogInterface;
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setSoundEffectsEnabled(false);
                alert.getButton(DialogInterface.BUTTON_NEUTRAL).setSoundEffectsEnabled(false);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.correct_answer));
                alert.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.black));
            }
        });

        return dialog;
    }

}
