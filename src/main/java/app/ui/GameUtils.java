/*
 * Static helpers shared by the game screens. They split a table's rows into pages of 15, count
 * rows and guessed rows, work out hint allowances and pause lengths, check the network and
 * sign-in, play sounds, pick the question language and log analytics events. The static fields
 * tableName, gameType and variant are process-wide state that callers set, for example
 * ModeOpenListener sets tableName, and that isCustomTable, hintsLeft and stopTimeMs read.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import billing.BillingCache;
import common.AnalyticsParam;
import net.prirenia.fruitsvegetablesquiz.R;
import util.SoundMapper;

public class GameUtils {
    /**
     * "Flora" is the default table; any other name makes isCustomTable true.
     */
    public static String tableName = "Flora";
    public static int gameType = 1;
    public static int variant = 1;

    public static int pageCount(SQLiteDatabase db, String tableName) {
        int rowCount = countRows(db, tableName);
        // Ceiling division: 31 rows give 2 + 1 = 3 pages, and 0 rows give 0 pages.
        return rowCount / 15 + (rowCount % 15 > 0 ? 1 : 0);
    }

    public static int pageOf(final int cardId) {
        // Assumes 1-based ids: ids 1 to 15 are page 1, and id 16 is page 2.
        return (cardId - 1) / 15 + 1;
    }

    public static int itemsOnPage(final int page, SQLiteDatabase db, String tableName) {
        int count = countRows(db, tableName);
        // The last page gets the remainder: with 31 rows page 3 holds 31 - 30 = 1, and with 30
        // rows page 2 holds 15. Every other page, including pages past the last, returns 15.
        return page == count / 15 + (count % 15 > 0 ? 1 : 0) ? count - (page - 1) * 15 : 15;
    }

    public static int countGuessed(SQLiteDatabase db, String tableName) {
        // Counts only rows whose flag is exactly 1; the table name is concatenated into the SQL.
        Cursor cur = db.rawQuery("select count(*) from " + tableName + " where f_is_guessed = 1", null);
        cur.moveToFirst();
        int result = cur.getInt(0);
        cur.close();
        return result;
    }

    public static int countRows(SQLiteDatabase db, String tableName) {
        Cursor cur = db.rawQuery("select count(*) from " + tableName, null);
        cur.moveToFirst();
        int result = cur.getInt(0);
        cur.close();
        return result;
    }

    public static int hintsLeft(final int page, final int hintUsed) {
        int res = 0;
        if (GameUtils.isCustomTable()) {
            // Custom tables allow 6 hints per page after the first: on page 3 with 5 used, 12 - 5
            // = 7.
            res = page <= 1 ? 0 : (page - 1) * 6 - hintUsed;
        } else {
            // The default table gives nothing up to page 2, then 10 per page: on page 4 with 12
            // used, 30 - 12 = 18.
            res = page <= 2 ? 0 : (page - 1) * 10 - hintUsed;
        }
        // Clamped so using more than allowed gives 0, not a negative number.
        return res >= 0 ? res : 0;
    }

    public static int stopTimeMs(Context context) {
        int result;
        // Game type 1 always pauses 500 ms; other types read a preference string, using the yes/no
        // key for variant 2 and the classic key otherwise.
        if (GameUtils.gameType == 1) {
            result = 500;
        } else {
            if (GameUtils.variant == 2) {
                // parseInt throws NumberFormatException if the stored string is not a number.
                result = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_stopTimeBeforeLoadingNextQuestionYesNoGameMode", context.getString(R.string.default_stop_time_before_loading_next_question_yesno_game_mode)));
            } else {
                result = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_stopTimeBeforeLoadingNextQuestionClassicGameMode", context.getString(R.string.default_stop_time_before_loading_next_question_classic_game_mode)));
            }
        }
        return result;
    }

    public static boolean isCustomTable() {
        return !GameUtils.tableName.equals("Flora");
    }

    public static boolean isOnline(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // False when there is no active network.
        return network != null && network.isConnected();
    }

    public static boolean isSignedIn(final Context context) {
        // Signed in means BillingCache returns a non-null entry for this context.
        return BillingCache.get(context) != null;
    }

    public static void playSound(int sound_number, Context context) {
        // Plays only while the sound mode preference equals its default value.
        if (PreferenceManager.getDefaultSharedPreferences(context).getString("pref_soundMode", context.getString(R.string.default_sound_mode)).equals(context.getString(R.string.default_sound_mode))) {
            MediaPlayer mp = null;
            try {
                // SoundMapper's index picks one of five clips; any other index leaves mp null, and
                // the NullPointerException below is caught and printed, as is a null from
                // MediaPlayer.create.
                switch (SoundMapper.toIndex(sound_number)) {
                    case 0:
                        mp = MediaPlayer.create(context,  R.raw.click);
                        break;
                    case 1:
                        mp = MediaPlayer.create(context, R.raw.right);
                        break;
                    case 2:
                        mp = MediaPlayer.create(context, R.raw.wrong);
                        break;
                    case 3:
                        mp = MediaPlayer.create(context, R.raw.coins);
                        break;
                    case 4:
                        mp = MediaPlayer.create(context, R.raw.notification);
                        break;
                }
                mp.setLooping(false);
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                    }
                });
                final MediaPlayer completedMediaPlayer = mp;
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer player) {
                        // The player is released 200 ms after playback completes, through a
                        // Handler created inside the completion callback.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                completedMediaPlayer.release();
                            }
                        }, 200);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getQuestionLanguage(Context context) {
        // A language chosen in the preferences wins; the device locale is used only while the
        // preference still holds its default value.
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_questionsLanguages", context.getString(R.string.default_language_of_questions));
        if (!language.equals(context.getString(R.string.default_language_of_questions))) {
            return language;
        }
        // Russian, Ukrainian, Belarusian, Kazakh and Uzbek locales all map to "ru"; the listed
        // languages map to themselves, and any other locale gets "en".
        if (LocaleChecker.matches("ru", Locale.getDefault().getLanguage()) || LocaleChecker.matches("uk", Locale.getDefault().getLanguage()) || LocaleChecker.matches("be", Locale.getDefault().getLanguage()) || LocaleChecker.matches("kk", Locale.getDefault().getLanguage()) || LocaleChecker.matches("uz", Locale.getDefault().getLanguage())) {
            return "ru";
        } else if (LocaleChecker.matches("fr", Locale.getDefault().getLanguage())) {
            return "fr";
        } else if (LocaleChecker.matches("it", Locale.getDefault().getLanguage())) {
            return "it";
        } else if (LocaleChecker.matches("de", Locale.getDefault().getLanguage())) {
            return "de";
        } else if (LocaleChecker.matches("es", Locale.getDefault().getLanguage())) {
            return "es";
        } else if (LocaleChecker.matches("pt", Locale.getDefault().getLanguage())) {
            return "pt";
        } else if (LocaleChecker.matches("cs", Locale.getDefault().getLanguage())) {
            return "cs";
        } else if (LocaleChecker.matches("hu", Locale.getDefault().getLanguage())) {
            return "hu";
        } else if (LocaleChecker.matches("nl", Locale.getDefault().getLanguage())) {
            return "nl";
        } else if (LocaleChecker.matches("pl", Locale.getDefault().getLanguage())) {
            return "pl";
        } else if (LocaleChecker.matches("ro", Locale.getDefault().getLanguage())) {
            return "ro";
        } else if (LocaleChecker.matches("el", Locale.getDefault().getLanguage())) {
            return "el";
        } else if (LocaleChecker.matches("fi", Locale.getDefault().getLanguage())) {
            return "fi";
        } else if (LocaleChecker.matches("sv", Locale.getDefault().getLanguage())) {
            return "sv";
        } else if (LocaleChecker.matches("da", Locale.getDefault().getLanguage())) {
            return "da";
        } else if (LocaleChecker.matches("nb", Locale.getDefault().getLanguage())) {
            return "nb";
        } else {
            return "en";
        }
    }

    public static void logEvent(FirebaseAnalytics analytics, String event, AnalyticsParam... param) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < param.length; i++) {
            // Integer values go in with putInt and every other value is cast to String, so a value
            // of any other type throws ClassCastException.
            if (param[i].value.getClass() == Integer.class) {
                bundle.putInt((String)param[i].key, (Integer)param[i].value);
            } else {
                bundle.putString((String)param[i].key, (String)param[i].value);
            }
        }
        analytics.logEvent(event, bundle);
    }

}
