/*
 * Builds a new query map for the feed request from five entries: the app's package name,
 * MarketApplication.verify as text, the given category, "new" as the method, and "10" as the
 * count.
 */
package com.prirera.retrofit2service.bean;

import android.content.Context;

import com.prirera.clean.MarketApplication;

import java.util.HashMap;
import java.util.Map;

/** The UC feed request's parameters. */
public class UcNewsArticleParam {

    public static Map<String, String> build(Context context, String category) {
        Map<String, String> params = new HashMap<>();
        params.put("app", context.getPackageName());
        params.put("dn", String.valueOf(MarketApplication.verify));
        params.put("category", category);
        params.put("method", "new");
        params.put("count", "10");
        return params;
    }
}
