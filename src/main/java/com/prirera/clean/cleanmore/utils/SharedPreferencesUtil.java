/*
 * Reads and writes boolean and long flags in the private "config" preferences file, reached
 * through the context C holds. It therefore works only after C.setContext has been called.
 */
package com.prirera.clean.cleanmore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's flags, kept in one SharedPreferences file.
 */
public class SharedPreferencesUtil {

    private static SharedPreferences preferences() {
        return C.get().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but a read made right after already sees the new
        // value in memory.
        preferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    /**
     * Returns defaultValue when the key is absent; a key stored under another type makes getLong
     * throw ClassCastException.
     */
    public static long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }
}
