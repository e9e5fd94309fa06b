/*
 * Holds one viaweb news item as read-only data: a title, a source, a click URL, an offset, and two
 * lists of tracking URLs, one for impressions and one for clicks. There are no setters, and each
 * getter returns its field exactly as stored, without copying it.
 */
package com.prirera.retrofit2service.bean;

import java.util.List;

/** One viaweb news item with its tracking URLs. */
public class ViawebListItem {
    private String title;
    private String source;
    private String clk_url;
    private String offset;
    private List<String> imp_tracking;
    private List<String> clk_tracking;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getClk_url() {
        return clk_url;
    }

    public String getOffset() {
        return offset;
    }

    public List<String> getImp_tracking() {
        return imp_tracking;
    }

    public List<String> getClk_tracking() {
        return clk_tracking;
    }
}
