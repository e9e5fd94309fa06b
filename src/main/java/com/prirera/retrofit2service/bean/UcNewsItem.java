/*
 * Holds one feed article as Gson fills it from snake_case keys, plus two checks on its style type
 * and item type.
 */
package com.prirera.retrofit2service.bean;

/**
 * One UC article. The list shows text, one-image, three-image and large-image styles (1 to 4),
 * and style 0 only for plain articles (item type 0).
 */
public class UcNewsItem {
    private String id;
    private String title;
    private String url;
    private String source_name;
    private int item_type;
    private int style_type;
    private String show_impression_url;
    private AdContentBean ad_content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSource_name() {
        return source_name;
    }

    public int getItem_type() {
        return item_type;
    }

    public int getStyle_type() {
        return style_type;
    }

    public String getShow_impression_url() {
        return show_impression_url;
    }

    public AdContentBean getAd_content() {
        return ad_content;
    }

    public boolean styleTypeShouldShow() {
        // Accepts style types 0 through 4 inclusive, e.g. 4 passes while 5 and -1 fail.
        return style_type >= 0 && style_type <= 4;
    }

    /** True for item types the list does not add as plain articles. */
    public boolean notAddItemType() {
        // Any non-zero item type counts, e.g. 0 gives false and 2 gives true.
        return item_type != 0;
    }

    public static class AdContentBean {
        /**
         * Holds the click URLs as one String rather than a parsed array.
         */
        private String click_ad_url_array;

        public String getClick_ad_url_array() {
            return click_ad_url_array;
        }
    }
}
