/*
 * Screen width in dp is pixels divided by density; for example, 1080 px at density 3.0 gives 360.
 */
package com.example.commonlibrary.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }
}
