/*
 * Handles a main-menu click by playing sound 1 through the application context, then starting
 * GameModesActivity from the stored MainMenuActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import net.prirenia.fruitsvegetablesquiz.GameModesActivity;
import net.prirenia.fruitsvegetablesquiz.MainMenuActivity;

public class OpenGameModesListener implements View.OnClickListener {
    public final MainMenuActivity activity;

    public OpenGameModesListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameUtils.playSound(1, activity.getApplicationContext());

        // Create an Intent to open activity with game modes
        Intent intent = new Intent(activity, GameModesActivity.class);

        // Every click sends the same fixed value, 1, under the main_game_mode key.
        intent.putExtra("main_game_mode", 1);

        // Start game modes
        activity.startActivity(intent);
    }
}
