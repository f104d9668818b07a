/*
 * Wraps the app's private "setting" SharedPreferences. It holds the language code that
 * LanguageManager reads, falling back to the device language when none is kept, and the favourites
 * visited-mode flag.
 */
package jp.co.obnoto.expoapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * アプリの設定 (SharedPreferences)
 */
public class SettingPreference {

    private static final String PREF_NAME = "setting";
    private static final String KEY_LANGUAGE_CODE = "language_code";
    /**
     * The flag defaults to false when it is unset, so the first start lists only unvisited
     * favourites.
     */
    private static final String KEY_FAVORITE_VISITED_MODE = "favorite_visited_mode";

    private final SharedPreferences preferences;

    public SettingPreference(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The language code chosen in the app, or null where none is kept. */
    public String getLanguageCode() {
        return preferences.getString(KEY_LANGUAGE_CODE, null);
    }

    public boolean isFavoriteVisitedMode() {
        return preferences.getBoolean(KEY_FAVORITE_VISITED_MODE, false);
    }

    public void setFavoriteVisitedMode(boolean visitedMode) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // new SettingPreference in the same process reads the new value right away.
        preferences.edit().putBoolean(KEY_FAVORITE_VISITED_MODE, visitedMode).apply();
    }
}
