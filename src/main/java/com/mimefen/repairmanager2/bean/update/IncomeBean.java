/*
 * Models a list response: an int state, a state message and a list of DataBean entries, each with
 * id, createtime, type, money and status as strings. Nothing has a setter, so entries are
 * read-only. money must be parsed before summing, e.g. "12.50" and "7.50" give 20.00 only after
 * conversion.
 */
package com.mimefen.repairmanager2.bean.update;

import java.io.Serializable;
import java.util.List;

public class IncomeBean implements Serializable {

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
        private String createtime;
        private String type;
        private String money;
        private String status;

        public String getId() {
            return id;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getType() {
            return type;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }
    }
}
