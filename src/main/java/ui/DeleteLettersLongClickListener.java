package ui;

import android.view.View;

import app.ui.GameUtils;
import net.prirenia.fruitsvegetablesquiz.GuessImageByLetterActivity;

/**
 * A long press on the delete button sends every entered letter back to its button.
 */
public class DeleteLettersLongClickListener implements View.OnLongClickListener {

    public final GuessImageByLetterActivity activity;

    public DeleteLettersLongClickListener(GuessImageByLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.guessState == 0) {
            GameUtils.playSound(1, activity.getApplicationContext());
            GuessImageByLetterActivity.returnLettersToButtons(activity);
            GuessImageByLetterActivity.saveGameState(activity);
        }
        return true;
    }
}
