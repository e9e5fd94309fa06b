/*
 * Builds the base parameter map that every viaweb request starts from: the app's package name,
 * MarketApplication.verify as text, and a fixed os value.
 */
package com.prirera.retrofit2service.bean;

import android.content.Context;

import com.prirera.clean.MarketApplication;

import java.util.HashMap;
import java.util.Map;

/** The parameters every viaweb request sends; the caller adds its own. */
public class ViawebNewsCommonParam {

    public static Map<String, String> build(Context context) {
        // A new mutable map is made on each call, so one caller's added entries never reach
        // another caller's map.
        Map<String, String> params = new HashMap<>();
        params.put("app_id", context.getPackageName());
        params.put("device_id", String.valueOf(MarketApplication.verify));
        params.put("os", "android");
        return params;
    }
}
