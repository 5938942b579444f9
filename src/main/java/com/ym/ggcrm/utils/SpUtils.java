package com.ym.ggcrm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and login data, kept in one SharedPreferences file.
 */
public class SpUtils {

    private static final String FILE_NAME = "ggcrm_sp";

    /**
     * Android caches the instance for each file name, so looking it up on every call is cheap.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Boolean, Integer, Long or Float under its own type; any other value is
     * stored as its String form.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Doubles and other types come back only through getString; 1.5d is stored as "1.5".
            // Putting null on a String key removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() writes to disk in the background. Reads in this process see the value at once.
        editor.apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
