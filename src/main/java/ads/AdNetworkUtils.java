package ads;

import android.content.Context;

import java.util.Arrays;
import java.util.Locale;

import app.ui.LocaleChecker;

public class AdNetworkUtils {

    /**
     * Yandex serves the Russian-speaking regions: a Russian device language or a device set to
     * Russia, Belarus or Kazakhstan. Everywhere else AdMob is used.
     */
    public static boolean isYandex(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return LocaleChecker.matches("ru", locale.getLanguage()) || Arrays.asList("RU", "BY", "KZ").contains(locale.getCountry());
    }
}
