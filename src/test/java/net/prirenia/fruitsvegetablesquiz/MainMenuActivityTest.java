/*
 * Robolectric tests of the main menu and the settings screen. setUp counts every MediaPlayer
 * creation as one played sound and sets the GameUtils statics to the "Packs" table before building
 * the menu, so the tests can see the menu change that shared state. The button test checks which
 * screen each tap starts and with which mode extra. The settings test checks each ListPreference's
 * default entry, that new values are stored as strings in the default preferences, and that
 * turning sound off keeps playSound from creating a player.
 */
package net.prirenia.fruitsvegetablesquiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.ui.GameUtils;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    MainMenuActivity menu;
    /**
     * Incremented by the MediaPlayer create listener, so it counts sounds across the whole test.
     */
    int sounds;

    @Before
    public void setUp() {
        FirebaseApp.clearInstancesForTest();
        // A sound played creates a MediaPlayer (silent under Robolectric).
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds++);
        // Starting from "Packs" lets the final assertion show that the menu switches the table to
        // "Flora".
        GameUtils.tableName = "Packs";
        GameUtils.gameType = 1;
        GameUtils.variant = 1;
        menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        int[] buttons = {R.id.mainGameButton, R.id.packsButton, R.id.classicQuizButton, R.id.settingsButton, R.id.shopButton};
        Class<?>[] screens = {GameModesActivity.class, GameModesActivity.class, ChooseGameModeActivity.class, SettingsActivity.class, ShopActivity.class};
        // Only packsButton passes main_game_mode, as 1; -1 is getIntExtra's default, meaning the
        // extra is absent.
        int[] modes = {-1, 1, -1, -1, -1};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(modes[i], intent.getIntExtra("main_game_mode", -1));
        }
        // Each of the five button taps plays exactly one sound.
        assertEquals(5, sounds);
        assertEquals("Flora", GameUtils.tableName);
    }

    @Test
    public void otherAppTapOpensItsStorePage() {
        ListView list = menu.otherAppsListView;
        // Position 1 of the other-apps adapter is built directly, without the list laying it out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Word Game", ((TextView) row.findViewById(R.id.otherOurAppNameTextView)).getText().toString());
        row.findViewById(R.id.otherOurAppConstraintLayout).performClick();
        assertEquals("market://details?id=net.prirenia.wordgame", shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsAreShownAndStoredAsStrings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        String[] keys = {"pref_soundMode", "pref_vibrateMode", "pref_questionsLanguages", "pref_numberOfChoices",
                "pref_numberOfQuestionsFreeMode", "pref_stopTimeBeforeLoadingNextQuestionClassicGameMode",
                "pref_stopTimeBeforeLoadingNextQuestionYesNoGameMode"};
        // Default entries as shown to the user, paired by index with keys.
        String[] shown = {"On", "On", "Language of the device", "4", "10", "2 s", "1 s"};
        // New values, all strings even where numeric, such as "3000" for a stop time.
        String[] chosen = {"off", "off", "el", "8", "20", "3000", "500"};
        for (int i = 0; i < keys.length; i++) {
            ListPreference preference = (ListPreference) fragment.findPreference(keys[i]);
            // Concatenating with "" turns the CharSequence entry into a String and a null entry
            // into "null".
            assertEquals(shown[i], "" + preference.getEntry());
            preference.setValue(chosen[i]);
            assertEquals(chosen[i], PreferenceManager.getDefaultSharedPreferences(settings).getString(keys[i], null));
        }
        // After the loop stored "el", getQuestionLanguage returns it instead of the device
        // language.
        assertEquals("el", GameUtils.getQuestionLanguage(settings));
        sounds = 0;
        // The loop left pref_soundMode at "off", so this call must create no MediaPlayer.
        GameUtils.playSound(1, settings);
        assertEquals(0, sounds);
    }
}
