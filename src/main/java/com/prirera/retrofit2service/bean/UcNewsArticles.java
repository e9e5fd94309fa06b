/*
 * Models the parsed feed data: items gives the display order as ids, and articles maps each id to
 * its UcNewsItem. A reader therefore walks items and looks each id up in articles.
 */
package com.prirera.retrofit2service.bean;

import java.util.List;
import java.util.Map;

/** The UC reply's data: the feed's order of items and the articles by id. */
public class UcNewsArticles {
    private List<ItemBean> items;
    private Map<String, UcNewsItem> articles;

    public List<ItemBean> getItems() {
        return items;
    }

    public Map<String, UcNewsItem> getArticles() {
        return articles;
    }

    public static class ItemBean {
        private String id;
        private String map;

        public String getId() {
            return id;
        }

        public String getMap() {
            return map;
        }
    }
}
