/*
 * A singleton built lazily: on the first getInstance it loads key=value pairs once, and C's
 * context must already be set by then. Getters read the matching system property first and fall
 * back to the file. Missing keys read as an empty string, so flags read false.
 */
package com.prirera.clean.cleanmore.constants;

import com.prirera.clean.R;
import com.prirera.clean.cleanmore.utils.C;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's config: res/raw/master_center.properties, shipped with the app. A system property
 * "master.KEY" set when the app runs takes the place of KEY.
 */
public class MasterCenter {
    private static MasterCenter instance;
    private final Properties values = new Properties();

    private MasterCenter() {
        try (InputStream in = C.get().getResources().openRawResource(R.raw.master_center)) {
            values.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized so that threads racing on the first call build only one instance.
     */
    public static synchronized MasterCenter getInstance() {
        if (instance == null) {
            instance = new MasterCenter();
        }
        return instance;
    }

    public static MasterCenter getConfig() {
        return getInstance();
    }

    private String get(String key) {
        // For example, a property master.ad_first set to " gdt " wins over the file and reads as
        // gdt once trimmed.
        return System.getProperty("master." + key, values.getProperty(key, "")).trim();
    }

    private boolean flag(String key) {
        // Only the text true, in any case, gives true; "yes" or "1" give false.
        return Boolean.parseBoolean(get(key));
    }

    public boolean isNoTopon() {
        return flag("no_topon");
    }

    public String getTopOnNativePID() {
        return get("topon_native_pid");
    }

    public String getTopOnFeedNativePID() {
        return get("topon_feed_native_pid");
    }

    public String getGdtNativeID() {
        return get("gdt_native_id");
    }

    public String getCsjNativeID() {
        return get("csj_native_id");
    }

    public int getFeedAdInterval() {
        // An unset or non-numeric value makes parseInt throw NumberFormatException.
        return Integer.parseInt(get("feed_ad_interval"));
    }

    public boolean isChangeURL() {
        return flag("change_url");
    }

    public boolean isFloatToolbar() {
        return flag("float_toolbar");
    }

    /** uc, viaweb, information or sowing. */
    public String getNewsSource() {
        return get("news_source");
    }

    /** When set, every news request goes to this server (scheme, host and port) instead. */
    public String getNewsServer() {
        return get("news_server");
    }

    public static boolean isAdFree() {
        return getInstance().flag("ad_free");
    }

    public static boolean isFeedAdDisabled() {
        return getInstance().flag("feed_ad_disabled");
    }

    public static boolean isGdtFirst() {
        // isGdtFirst and isCsjFirst read the same key, so at most one is true. A missing or other
        // value makes both false.
        return "gdt".equals(getInstance().get("ad_first"));
    }

    public static boolean isCsjFirst() {
        return "csj".equals(getInstance().get("ad_first"));
    }
}
