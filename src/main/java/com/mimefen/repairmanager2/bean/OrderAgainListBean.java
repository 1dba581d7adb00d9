/*
 * Holds a list response of repeat orders with an int state and message. Each entry keeps summary
 * fields (time, address, phone, question, read flag and status) plus a nested business object.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class OrderAgainListBean implements Serializable {

    /**
     * The state is an int here, unlike the String state in OrderAgainDetails.
     */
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
        private String order_time;
        private String address;
        private String customer_phone;
        private String question_desc;
        /**
         * The read flag and status are Strings, and no values are checked here.
         */
        private String is_read;
        private String status;
        /**
         * Reuses the business type nested in ShangHuOrderListBean, so changing that class also
         * changes the shape read here.
         */
        private ShangHuOrderListBean.DataBean.BusinessBean business;

        public String getId() {
            return id;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getAddress() {
            return address;
        }

        public String getCustomer_phone() {
            return customer_phone;
        }

        public String getQuestion_desc() {
            return question_desc;
        }

        public String getIs_read() {
            return is_read;
        }

        public String getStatus() {
            return status;
        }

        public ShangHuOrderListBean.DataBean.BusinessBean getBusiness() {
            return business;
        }
    }
}
