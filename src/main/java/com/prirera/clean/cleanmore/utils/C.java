/*
 * Keeps one static Context: setContext stores it, and get and getContext both return it, null
 * until setContext has been called.
 */
package com.prirera.clean.cleanmore.utils;

import android.content.Context;

/**
 * The application context, set by MarketApplication.
 */
public class C {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }
}
