/*
 * Holds an int state, a status message and one record of four strings: number, link, desc and
 * name. The beans that keep state as a string differ from this one, where it is an int. It
 * defaults to 0 when never set and is compared numerically.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class CheckUpdateBean implements Serializable {

    private int state;
    private String state_msg;
    private DataBean data;

    public int getState() {
        return state;
    }

    public String getState_msg() {
        return state_msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String number;
        private String link;
        private String desc;
        private String name;

        public String getNumber() {
            return number;
        }

        public String getLink() {
            return link;
        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }
    }
}
