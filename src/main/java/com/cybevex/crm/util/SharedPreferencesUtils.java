package com.cybevex.crm.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the app's one preferences file. Every put, remove and clear is saved at once, so the
 * chained calls need no final commit.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "crm_preferences";

    private final SharedPreferences preferences;

    private SharedPreferencesUtils(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils init(Context context) {
        return new SharedPreferencesUtils(context);
    }

    /**
     * Stores the value by its runtime type: Integer with putInt, anything else as its string.
     */
    public SharedPreferencesUtils put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
        return this;
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    /**
     * A missing key gives "".
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public SharedPreferencesUtils remove(String key) {
        preferences.edit().remove(key).apply();
        return this;
    }

    public SharedPreferencesUtils clear() {
        preferences.edit().clear().apply();
        return this;
    }
}
