package com.mimefen.repairmanager2.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response wrapper for a yearly bill query. Gson fills fields by name, so state, state_msg and
 * data must keep the exact JSON key spelling. The accessor names (getMsg, getStatus) play no part
 * in parsing.
 */
public class BillOrderYearBean implements Serializable {

    private String state;
    private String state_msg;
    private DataBean data;

    @Override
    public String toString() {
        return "BillOrderYearBean{" +
                "state=" + state +
                "', state_msg='" + state_msg + '\'' +
                ", data=" + data +
                '}';
    }


    /**
     * Parses the bean from the given JSON string.
     *
     * @param jsonString The string representation of the Json.
     * @return The Java object instance corresponding to the Json string provided.
     */
    public static BillOrderYearBean objectFromData(String jsonString) {
        // Returns null when jsonString is null. Malformed JSON raises Gson's unchecked
        // JsonSyntaxException, which callers must catch themselves.
        Gson gson = new Gson();
        return gson.fromJson(jsonString, BillOrderYearBean.class);
    }

    /**
     * Parses the bean from the JSON value stored under the given key.
     *
     * @param jsonString  The string representation of the Json.
     * @param keyToObject The key whose value is parsed.
     * @return The parsed bean, or null if the Json can't be read.
     */
    public static BillOrderYearBean objectFromData(String jsonString, String keyToObject) {

        BillOrderYearBean item = null;
        try {
            // Only JSONException is caught here. A missing key or unreadable outer text prints the
            // trace and returns null, while a Gson failure on the inner value is unchecked and
            // still propagates.
            JSONObject jsonObject = new JSONObject(jsonString);
            item = new Gson().fromJson(jsonObject.getString(keyToObject), BillOrderYearBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item;
    }

    public String getMsg() {
        return state_msg;
    }

    public void setMsg(String state_msg) {
        this.state_msg = state_msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getStatus() {
        return state;
    }

    public void setStatus(String state) {
        this.state = state;
    }

    /**
     * Holds the total and the bill list. A key absent from the JSON leaves its field null, so
     * callers check bill_order before iterating.
     */
    public static class DataBean implements Serializable {

        /**
         * Kept as text. Gson also fills a String field from a JSON number and keeps its literal
         * form, so 1200.50 arrives as "1200.50" and must be parsed before any arithmetic.
         */
        private String all_money;
        private List<BillDataBean> bill_order;

        @Override
        public String toString() {
            return "DataBean{" +
                    "all_money='" + all_money + '\'' +
                    ", bill_order='" + bill_order + '}';
        }


        /**
         * Parses the bean from the given JSON string.
         *
         * @param jsonString The string representation of the Json.
         * @return The Java object instance corresponding to the Json string provided.
         */
        public static DataBean objectFromData(String jsonString) {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, DataBean.class);
        }

        /**
         * Parses the bean from the JSON value stored under the given key.
         *
         * @param jsonString  The string representation of the Json.
         * @param keyToObject The key whose value is parsed.
         * @return The parsed bean, or null if the Json can't be read.
         */
        public static DataBean objectFromData(String jsonString, String keyToObject) {

            DataBean item = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                item = new Gson().fromJson(jsonObject.getString(keyToObject), DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return item;
        }

        public String getAll_money() {
            return all_money;
        }

        public void setAll_money(String all_money) {
            this.all_money = all_money;
        }

        public List<BillDataBean> getBill_order() {
            return bill_order;
        }

        public void setBill_order(List<BillDataBean> bill_order) {
            this.bill_order = bill_order;
        }

        /**
         * One entry of bill_order, pairing a month value with its orders. The element type is
         * BusinessOrderListBean.DataBean, so renaming fields there changes what this list can
         * parse.
         */
        public static class BillDataBean implements Serializable {

            private String month;
            /**
             * Serializing this bean also serializes these elements, so that element class must
             * stay Serializable.
             */
            private List<BusinessOrderListBean.DataBean> data;

            @Override
            public String toString() {
                return "BillDataBean{" +
                        "data='" + data + '\'' +
                        ", month='" + month + '}';
            }


            /**
             * Parses the bean from the given JSON string.
             *
             * @param jsonString The string representation of the Json.
             * @return The Java object instance corresponding to the Json string provided.
             */
            public static BillDataBean objectFromData(String jsonString) {
                Gson gson = new Gson();
                return gson.fromJson(jsonString, BillDataBean.class);
            }

            /**
             * Parses the bean from the JSON value stored under the given key.
             *
             * @param jsonString  The string representation of the Json.
             * @param keyToObject The key whose value is parsed.
             * @return The parsed bean, or null if the Json can't be read.
             */
            public static BillDataBean objectFromData(String jsonString, String keyToObject) {

                BillDataBean item = null;
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    item = new Gson().fromJson(jsonObject.getString(keyToObject), BillDataBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return item;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public List<BusinessOrderListBean.DataBean> getData() {
                return data;
            }

            public void setData(List<BusinessOrderListBean.DataBean> data) {
                this.data = data;
            }

        }
    }
}
