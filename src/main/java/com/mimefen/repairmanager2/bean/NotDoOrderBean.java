/*
 * Holds an int state, a status message and a list of order records. Each order has id, name,
 * user_name, user_phone, address, creation time and a list of service entries, each holding a name
 * and a count string. Values are read through getters only, and the int state defaults to 0 when
 * never set.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class NotDoOrderBean implements Serializable {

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
        private String name;
        private String user_name;
        private String user_phone;
        private String address;
        private String create_time;
        /**
         * Stays null rather than empty when never filled, so check it before iterating. Each
         * entry's count is text and must be parsed for arithmetic.
         */
        private List<ServiceBean> service;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getAddress() {
            return address;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<ServiceBean> getService() {
            return service;
        }

        public static class ServiceBean implements Serializable {

            private String name;
            private String count;

            public String getName() {
                return name;
            }

            public String getCount() {
                return count;
            }
        }
    }
}
