/*
 * Reads and writes string and boolean settings in the private sgu_config preferences file.
 */
package com.example.sgu.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. A missing text reads as "", a missing
 * flag as false.
 */
public class SPTool {
    private static final String FILE = "sgu_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right
        // afterwards sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * Same result as getString.
     */
    public static String getContent(Context context, String key) {
        return getString(context, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that holds a non-boolean value makes getBoolean throw ClassCastException.
        return prefs(context).getBoolean(key, false);
    }
}
