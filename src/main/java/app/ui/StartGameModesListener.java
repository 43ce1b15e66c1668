/*
 * Opens GameModesActivity from the main menu when clicked, first playing sound 1 through the
 * application context; the intent carries no extras, unlike the one OpenGameModesListener sends.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import net.prirenia.fruitsvegetablesquiz.GameModesActivity;
import net.prirenia.fruitsvegetablesquiz.MainMenuActivity;

public class StartGameModesListener implements View.OnClickListener {
    public final MainMenuActivity activity;

    public StartGameModesListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameUtils.playSound(1, activity.getApplicationContext());

        // Create an Intent to open activity with game modes
        Intent intent = new Intent(activity, GameModesActivity.class);

        // Start game modes
        activity.startActivity(intent);
    }
}
