/*
 * Reads and writes longs in a private SharedPreferences file named on each call. A missing key
 * reads as 0, and apply() saves in the background.
 */
package com.example.commonlibrary.utils;

import android.content.Context;

/**
 * Values kept in the named SharedPreferences file.
 */
public class ShareDataUtils {

    public static long getLong(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static void setLong(Context context, String fileName, String key, long value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
