/*
 * On a click, plays sound 1 and opens a ShopDialog built from the activity's own coinsManager and
 * analytics, so coins bought there land in the manager the guess screen uses.
 */
package ui;

import android.view.View;

import app.ui.GameUtils;
import app.ui.ShopDialog;
import net.prirenia.fruitsvegetablesquiz.GuessImageByLetterActivity;

/**
 * The get-more-coins button of the guess screen.
 */
public class GetMoreCoinsListener implements View.OnClickListener {
    public final GuessImageByLetterActivity activity;

    public GetMoreCoinsListener(GuessImageByLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameUtils.playSound(1, activity.getApplicationContext());
        new ShopDialog(activity, activity.coinsManager, activity.analytics).show();
    }
}
