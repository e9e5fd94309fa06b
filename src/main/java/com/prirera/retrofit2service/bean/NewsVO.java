/*
 * Wraps the reply's data array of NewsDataVO entries; Gson leaves it null when the key is absent.
 */
package com.prirera.retrofit2service.bean;

import java.util.List;

/** The sowing news reply. */
public class NewsVO {
    private List<NewsDataVO> data;

    public List<NewsDataVO> getData() {
        return data;
    }
}
