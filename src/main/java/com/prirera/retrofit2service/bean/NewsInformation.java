/*
 * Models the reply as a list of DataBean entries filled by Gson, whose field names match the
 * JSON's snake_case keys exactly.
 */
package com.prirera.retrofit2service.bean;

import java.util.List;

/** The information news reply. */
public class NewsInformation {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        // Reports only the entry count, and a missing data list shows as 0, e.g.
        // NewsInformation{data=0}.
        return "NewsInformation{data=" + (data == null ? 0 : data.size()) + "}";
    }

    public static class DataBean {
        private String title;
        private String news_url;
        private String load_type;
        private String type;
        private String publish_time;

        public String getTitle() {
            return title;
        }

        public String getNews_url() {
            return news_url;
        }

        public String getLoad_type() {
            return load_type;
        }

        public String getType() {
            return type;
        }

        public String getPublish_time() {
            return publish_time;
        }

        /**
         * The only setter, which lets callers replace publish_time after parsing.
         */
        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }
    }
}
