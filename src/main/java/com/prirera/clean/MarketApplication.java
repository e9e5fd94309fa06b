/*
 * Both statics are filled in onCreate, before any activity starts, so screens and MasterCenter can
 * read them. verify stays null until then.
 */
package com.prirera.clean;

import android.app.Application;
import android.provider.Settings;

import com.prirera.clean.cleanmore.utils.C;

/**
 * Sets up the context that C hands out and the device id the news requests sign with.
 */
public class MarketApplication extends Application {
    public static String verify;

    @Override
    public void onCreate() {
        super.onCreate();
        C.setContext(this);
        verify = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
