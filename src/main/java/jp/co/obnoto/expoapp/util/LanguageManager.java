package jp.co.obnoto.expoapp.util;

import java.util.Locale;

/**
 * 表示言語
 */
public class LanguageManager {

    /**
     * The language code kept in the preferences; where none is kept, the device's language.
     */
    public static String getLanguageCode(SettingPreference preference) {
        String languageCode = preference.getLanguageCode();
        if (languageCode == null) {
            languageCode = Locale.getDefault().getLanguage();
        }
        return languageCode;
    }
}
