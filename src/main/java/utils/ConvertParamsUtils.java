/*
 * Provides one shared instance that turns parallel key and value arrays into a parameter map,
 * always seeded with the package name under "app". init must supply a Context before toParams is
 * first called.
 */
package utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns parallel key and value arrays into request parameters, with the app's package name.
 */
public class ConvertParamsUtils {
    private static final ConvertParamsUtils instance = new ConvertParamsUtils();
    private Context context;

    public static ConvertParamsUtils getInstance() {
        return instance;
    }

    public ConvertParamsUtils init(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Pairs keys[i] with values[i], so values must be at least as long as keys. A later key "app",
     * or any repeated key, overwrites the earlier value.
     */
    public Map<String, String> toParams(String[] keys, String[] values) {
        Map<String, String> params = new HashMap<>();
        params.put("app", context.getPackageName());
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        return params;
    }
}
