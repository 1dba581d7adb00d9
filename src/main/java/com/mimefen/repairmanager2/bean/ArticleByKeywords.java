/*
 * Holds a status string and a list of article records, each with id, url, title, summary, creation
 * time, video link and cover. The class has getters only and no constructor or setters, so its
 * fields stay null until filled by reflection or Java deserialization.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleByKeywords implements Serializable {

    private String state;
    private List<DataBean> data;

    /**
     * Returns the field named state, so the getter name and the field name differ.
     */
    public String getStatus() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String url;
        private String title;
        private String summary;
        private String create_time;
        private String video_link;
        private String thumb_cover;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getVideo_link() {
            return video_link;
        }

        public String getThumb_cover() {
            return thumb_cover;
        }
    }
}
