/*
 * Declares the lifecycle hooks a usage-time tracker implements: init with a context, then onPause
 * and onResume.
 */
package com.prirera.clean.cleanmore.utils;

import android.content.Context;

/**
 * A usage-time tracker fed by a screen's lifecycle.
 */
public interface IStatisticUseTime {
    void init(Context context);

    void onPause();

    void onResume();
}
