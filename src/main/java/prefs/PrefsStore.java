/*
 * Reads and writes single values in the private AppPrefs file. The caller names the type, which
 * picks the matching getter or putter, and the other helpers store their settings through it.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's shared preferences.
 */
public class PrefsStore {

    private static final String PREFS_NAME = "AppPrefs";

    public enum PrefType {
        STRING, BOOLEAN, INTEGER
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value as String, Boolean or Integer, or defaultValue when the key is unset.
     */
    public static Object get(Context context, String key, Object defaultValue, PrefType type) {
        SharedPreferences prefs = prefs(context);
        // Checking contains first lets defaultValue be any object, even null; the typed getters
        // below need a primitive fallback instead.
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        switch (type) {
            case BOOLEAN:
                return prefs.getBoolean(key, false);
            case INTEGER:
                return prefs.getInt(key, 0);
            default:
                // Reading a key with a type other than the one it was stored with makes the typed
                // getter throw.
                return prefs.getString(key, (String) defaultValue);
        }
    }

    public static void put(Context context, String key, Object value, PrefType type) {
        SharedPreferences.Editor editor = prefs(context).edit();
        switch (type) {
            case BOOLEAN:
                // value must match type, for example a Boolean for BOOLEAN; a mismatched object
                // fails this cast.
                editor.putBoolean(key, (Boolean) value);
                break;
            case INTEGER:
                editor.putInt(key, (Integer) value);
                break;
            default:
                editor.putString(key, (String) value);
                break;
        }
        // apply writes to disk in the background, but a later get in this process already sees the
        // new value.
        editor.apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
