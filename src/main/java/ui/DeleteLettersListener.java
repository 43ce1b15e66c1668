package ui;

import android.view.View;

import app.ui.GameUtils;
import net.prirenia.fruitsvegetablesquiz.GuessImageByLetterActivity;

/**
 * Sends the last entered letter back to its button. Only open, filled cells hold entered letters;
 * hint letters and fixed characters stay.
 */
public class DeleteLettersListener implements View.OnClickListener {

    public final GuessImageByLetterActivity activity;

    public DeleteLettersListener(GuessImageByLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.guessState != 0) {
            return;
        }
        GameUtils.playSound(1, activity.getApplicationContext());
        for (int i = activity.letterViews.length - 1; i >= 0; i--) {
            if (activity.letterViews[i].getVisibility() == View.VISIBLE && activity.letterViews[i].isClickable()
                    && !activity.letterViews[i].getText().equals("")) {
                // The cell's tag is the index of the button the letter came from
                activity.letterButtons[Integer.valueOf(String.valueOf(activity.letterViews[i].getTag()))]
                        .setVisibility(View.VISIBLE);
                activity.letterViews[i].setText("");
                break;
            }
        }
        GuessImageByLetterActivity.saveGameState(activity);
    }
}
