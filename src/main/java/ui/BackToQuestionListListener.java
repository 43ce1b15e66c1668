package ui;

import android.view.View;

import app.ui.GameUtils;
import net.prirenia.fruitsvegetablesquiz.GuessImageByLetterActivity;

/**
 * The back arrow of the guessing screen: closes it, which shows the question list again.
 */
public class BackToQuestionListListener implements View.OnClickListener {

    public final GuessImageByLetterActivity activity;

    public BackToQuestionListListener(GuessImageByLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameUtils.playSound(1, activity.getApplicationContext());
        activity.finish();
    }
}
