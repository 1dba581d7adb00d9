/*
 * Holds a service list response: an int state and message with a list of service entries. Each
 * entry mixes read-only fields (name, price and unit) with settable ones (id, count, category,
 * item id, service fee and checked flag), so entries can be edited in place after loading.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceList implements Serializable {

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
        private String price;
        private String unit;
        /**
         * count is an int that defaults to 0, while price is a String, so a line total needs the
         * price parsed first; for example, price "12.5" with count 2 gives 25.0.
         */
        private int count;
        private String category_name;
        private String item_id;
        /**
         * service_fee stays a String and is independent of price; nothing here links the two.
         */
        private String service_fee;
        /**
         * Defaults to false. The accessors are named isCheck and setCheck.
         */
        private boolean isCheck;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getService_fee() {
            return service_fee;
        }

        public void setService_fee(String service_fee) {
            this.service_fee = service_fee;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }
}
