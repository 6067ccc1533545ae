/*
 * Static typed get and put calls on the app's default SharedPreferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences, over the context that LogConfig holds.
 */
public final class PrefsStore {
    private PrefsStore() {
    }

    private static SharedPreferences prefs() {
        // Looked up on each call from LogConfig's context, so LogConfig.init must have run before
        // any read or write.
        return PreferenceManager.getDefaultSharedPreferences(LogConfig.getContext());
    }

    public static void putLong(String key, long value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after a put already sees the value.
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
