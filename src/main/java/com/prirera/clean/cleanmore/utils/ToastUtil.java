/*
 * Shows a short toast using the context C holds.
 */
package com.prirera.clean.cleanmore.utils;

import android.widget.Toast;

public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(C.get(), message, Toast.LENGTH_SHORT).show();
    }
}
