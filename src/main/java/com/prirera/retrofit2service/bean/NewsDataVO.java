/*
 * Carries a news article's title, URL and date as filled by Gson; only the date has a setter, so
 * callers can rewrite it after parsing.
 */
package com.prirera.retrofit2service.bean;

/** One sowing news article. */
public class NewsDataVO {
    private String title;
    private String url;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
