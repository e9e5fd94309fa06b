/*
 * Shows a toast with the caller's context: short by default, or with a given duration constant.
 */
package com.prirera.csj.utils;

import android.content.Context;
import android.widget.Toast;

public class TToast {

    public static void show(Context context, String message) {
        showWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
