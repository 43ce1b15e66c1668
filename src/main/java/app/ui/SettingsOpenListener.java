/*
 * Main menu click handler that plays sound 1 and opens SettingsActivity; unlike ModeOpenListener,
 * it leaves the shared GameUtils.tableName unchanged.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import net.prirenia.fruitsvegetablesquiz.MainMenuActivity;
import net.prirenia.fruitsvegetablesquiz.SettingsActivity;

public class SettingsOpenListener implements View.OnClickListener {
    public final MainMenuActivity activity;

    public SettingsOpenListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameUtils.playSound(1, activity.getApplicationContext());
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }
}
