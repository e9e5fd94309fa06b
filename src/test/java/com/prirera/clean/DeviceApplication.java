/*
 * A test Application that gives the device a fixed ANDROID_ID before the app's own start-up runs.
 */
package com.prirera.clean;

import android.provider.Settings;

/** The app as it starts on a device: the device has an ANDROID_ID, as a real one always does. */
public class DeviceApplication extends MarketApplication {
    public static final String DEVICE_ID = "9774d56d682e549c";

    @Override
    public void onCreate() {
        // This is set before super.onCreate, so anything read during that call already sees
        // DEVICE_ID.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        super.onCreate();
    }
}
