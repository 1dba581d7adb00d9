/*
 * Holds a status string and one article record rather than a list. The record has an id, title,
 * summary, video link, cover and a collection marker. All values are strings with getters only.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class ArticleDetails implements Serializable {

    private String state;
    private DataBean data;

    public String getStatus() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String title;
        private String summary;
        private String video_link;
        private String cover;
        /**
         * Kept as a string, not a boolean, so callers must compare its text rather than test it as
         * a flag.
         */
        private String is_collection;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getVideo_link() {
            return video_link;
        }

        public String getCover() {
            return cover;
        }

        public String getIs_collection() {
            return is_collection;
        }
    }
}
