/*
 * Holds a status string and a list of comment records, each with an id, avatar, nickname, creation
 * time and text. The outer class's fields can only be read, but every comment field has a setter.
 * A comment record can therefore be built field by field with no constructor arguments.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleComments implements Serializable {

    private String state;
    private List<DataBean> data;

    public String getStatus() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Each field stays null until its setter runs. The setters do no checks, so null or empty
     * strings are stored as given.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String avatar;
        private String user_nicename;
        private String create_time;
        private String contents;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }
    }
}
