/*
 * Keeps string key-value pairs in the private GBP preferences file through Main's context; a key
 * never saved gives the caller's default.
 */
package com.prirovik.gbp.androidlib;

import android.content.Context;
import android.content.SharedPreferences;

public class Storage {
    private static SharedPreferences getPreferences() {
        return Main.getContext().getSharedPreferences("GBP", Context.MODE_PRIVATE);
    }

    public static String readData(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void saveData(String key, String value) {
        // apply changes the in-memory values at once and writes them to disk later.
        getPreferences().edit().putString(key, value).apply();
    }
}
