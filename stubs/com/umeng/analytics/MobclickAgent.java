/* Stand-in for the Umeng analytics SDK, which no registry serves: logs each event it is given. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        Log.i(TAG, eventId + " " + values);
    }

    public static void onEvent(Context context, String eventId, String value) {
        Log.i(TAG, eventId + " " + value);
    }
}
