/*
 * Holds a status string, a status message and a list of records, each with id, create_time, money
 * and status strings. getStatus and getMsg return the fields named state and state_msg. Each
 * record's own getStatus returns its status field.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class InclomList implements Serializable {

    private String state;
    private String state_msg;
    private List<DataBean> data;

    public String getStatus() {
        return state;
    }

    public String getMsg() {
        return state_msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String create_time;
        private String money;
        private String status;

        public String getId() {
            return id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }
    }
}
