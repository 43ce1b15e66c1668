/*
 * On click, plays a sound and moves the activity's view pager to the next question of the current
 * level, or finishes the activity after the level's last question.
 */
package app.ui;

import android.view.View;

import net.prirenia.fruitsvegetablesquiz.GuessImageByLetterActivity;

public class NextQuestionListener implements View.OnClickListener {

    public final GuessImageByLetterActivity activity;

    public NextQuestionListener(GuessImageByLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View nextButton) {
        GameUtils.playSound(1, activity.getApplicationContext());

        // Maps the running number into 1..15. For example, question 17 gives 2, so the next number
        // is 3 and the pager moves to index 2.
        int currentQuestionNumber = ((activity.questionNumber - 1) % 15) + 1;
        int nextQuestionNumber = currentQuestionNumber + 1;

        if (nextQuestionNumber <= activity.questionsPerLevel) {
            activity.imageViewPager.setCurrentItem(nextQuestionNumber - 1);
        } else {
            activity.finish();
        }
    }
}
