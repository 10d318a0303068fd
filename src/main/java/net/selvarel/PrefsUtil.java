/*
 * Reads and writes boolean flags in one private SharedPreferences file, opened by name on each
 * call.
 */
package net.selvarel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept across launches in the app's own SharedPreferences file.
 */
public final class PrefsUtil {
    private static final String FILE = "net.selvarel.prefs";

    private PrefsUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getBoolean right after sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
