/*
 * Creates one TTAdManager when the class loads and returns that same instance from every get call.
 */
package com.prirera.csj.config;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the app's one CSJ ad manager.
 */
public class TTAdManagerHolder {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager get() {
        return manager;
    }
}
