/*
 * Main menu click handler that plays sound 1 and opens ChooseGameModeActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import net.prirenia.fruitsvegetablesquiz.ChooseGameModeActivity;
import net.prirenia.fruitsvegetablesquiz.MainMenuActivity;

public class ModeOpenListener implements View.OnClickListener {
    public final MainMenuActivity activity;

    public ModeOpenListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameUtils.playSound(1, activity.getApplicationContext());
        // Resets the shared table to "Flora", so isCustomTable is false on the screens that
        // follow.
        GameUtils.tableName = "Flora";
        Intent intent = new Intent(activity, ChooseGameModeActivity.class);
        activity.startActivity(intent);
    }
}
