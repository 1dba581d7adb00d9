/*
 * Holds an int state, a status message and a list of user records, each with id, user_nicename,
 * avatar, create_time and order_count strings. The class has getters only and no setters.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class ExtendListBean implements Serializable {

    private int state;
    private String state_msg;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public String getState_msg() {
        return state_msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String user_nicename;
        private String avatar;
        private String create_time;
        /**
         * Kept as text like the other fields, so sorting by it as a string puts "10" before "9";
         * parse it to compare counts numerically.
         */
        private String order_count;

        public String getId() {
            return id;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_count() {
            return order_count;
        }
    }
}
