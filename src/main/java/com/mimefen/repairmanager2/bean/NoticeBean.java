/*
 * Holds a notice-list response: a status string, a count and a list of notice entries, each with
 * id, title, summary, creation time and read flag. No field has a setter, so each keeps its Java
 * default (null) unless filled reflectively.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeBean implements Serializable {

    private String state;
    private String count;
    private List<DataBean> data;

    /**
     * Named getStatus, but it returns the state field.
     */
    public String getStatus() {
        return state;
    }

    public String getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String title;
        private String summary;
        private String create_time;
        private String is_read;

        public String getId() {
            return id;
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

        public String getIs_read() {
            return is_read;
        }
    }
}
