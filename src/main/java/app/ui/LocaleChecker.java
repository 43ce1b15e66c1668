package app.ui;

public class LocaleChecker {
    // True when the device language is the given language code
    public static boolean matches(String code, String deviceLanguage) {
        return code.equals(deviceLanguage);
    }
}
