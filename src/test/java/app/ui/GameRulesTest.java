/*
 * Robolectric tests of game rules kept in GameUtils and of the results dialog: the pause before
 * the next question, the question language taken from the device locale or a setting, and the
 * points message of competitive results. The static GameUtils fields are set before each test,
 * while preferences go to the default SharedPreferences of the test application.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    Context context = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void setUp() {
        GameUtils.tableName = "Flora";
        GameUtils.gameType = 1;
        GameUtils.variant = 2;
    }

    @Test
    public void stopTimeIsFixedInCompetitiveElseFromSettings() {
        // Game type 1 gives 500 ms here; game type 2 gives 1000 ms with variant 2 and 2000 ms with
        // variant 3, until the stop-time preference sets 3000.
        assertEquals(500, GameUtils.stopTimeMs(context));
        GameUtils.gameType = 2;
        assertEquals(1000, GameUtils.stopTimeMs(context));
        GameUtils.variant = 3;
        assertEquals(2000, GameUtils.stopTimeMs(context));
        prefs.edit().putString("pref_stopTimeBeforeLoadingNextQuestionClassicGameMode", "3000").commit();
        assertEquals(3000, GameUtils.stopTimeMs(context));
    }

    @Test
    public void questionLanguageFollowsDeviceUnlessChosen() {
        Locale device = Locale.getDefault();
        // Paired by index: a Ukrainian device gets Russian questions, a German one German, a
        // Japanese one English.
        String[] devices = {"uk", "de", "ja"};
        String[] expected = {"ru", "de", "en"};
        try {
            for (int i = 0; i < devices.length; i++) {
                Locale.setDefault(new Locale(devices[i]));
                assertEquals(expected[i], GameUtils.getQuestionLanguage(context));
            }
            prefs.edit().putString("pref_questionsLanguages", "fr").commit();
            assertEquals("fr", GameUtils.getQuestionLanguage(context));
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(device);
        }
    }

    @Test
    public void competitiveResultsShowPointsWhateverTheVariant() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResultsDialogFragment results = ResultsDialogFragment.newInstance(9, 7);
        // The points are put into the arguments before show, and the message must give them as
        // they are whatever the variant, 2 in this test.
        results.getArguments().putInt("NUMBER_OF_POINTS", 70);
        results.show(activity.getFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You scored 70 points", shadowOf((AlertDialog) results.getDialog()).getMessage().toString());
    }
}
