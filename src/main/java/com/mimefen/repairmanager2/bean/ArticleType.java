/*
 * Holds a status string and a list of article categories, each with an id, a type_name and a
 * cover. The outer response is read-only. Each category has setters for all three fields, so
 * categories can also be built or changed in code.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleType implements Serializable {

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
        private String type_name;
        private String cover;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
