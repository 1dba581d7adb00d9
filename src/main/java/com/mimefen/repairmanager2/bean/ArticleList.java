/*
 * Holds a status string and a list of article records, each with id, url, title, creation time,
 * two cover strings and a video link. Each record also carries a boolean play flag with a setter,
 * the only record field that calling code can change.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleList implements Serializable {

    private String state;
    private List<DataBean> data;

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
        private String create_time;
        private String type_cover;
        private String video_link;
        private String cover;
        /**
         * Defaults to false; setPlay stores any value without checking whether video_link is set.
         */
        private boolean play;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getType_cover() {
            return type_cover;
        }

        public String getVideo_link() {
            return video_link;
        }

        public String getCover() {
            return cover;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }
    }
}
