package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class ArticleDetails implements Serializable {

    private String state;
    private DataBean data;

    public String getStatus() {
        return state;
    }

    public void setStatus(String state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String title;
        private String summary;
        private String video_link;
        private String cover;
        private String is_collection;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIs_collection() {
            return is_collection;
        }
    }
}
