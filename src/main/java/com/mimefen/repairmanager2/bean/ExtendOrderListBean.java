package com.mimefen.repairmanager2.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response wrapper for a list of extended orders. Unlike the other wrappers, state is an int here.
 */
public class ExtendOrderListBean implements Serializable {

    /**
     * Gson converts a numeric JSON value, or a quoted one such as "1", into this int. A missing
     * key leaves 0, and non-numeric text makes the whole parse fail with an unchecked
     * JsonSyntaxException.
     */
    private int state;
    private String state_msg;
    private DataBean data;

    @Override
    public String toString() {
        return "ExtendOrderListBean{" +
                "state=" + state +
                ", state_msg='" + state_msg + '\'' +
                ", data=" + data +
                '}';
    }


    /**
     * Parses the bean from the given JSON string.
     *
     * @param jsonString The string representation of the Json.
     * @return The Java object instance corresponding to the Json string provided.
     */
    public static ExtendOrderListBean objectFromData(String jsonString) {
        Gson gson = new Gson();
        // A null jsonString gives null rather than an exception.
        return gson.fromJson(jsonString, ExtendOrderListBean.class);
    }

    /**
     * Parses the bean from the JSON value stored under the given key.
     *
     * @param jsonString  The string representation of the Json.
     * @param keyToObject The key whose value is parsed.
     * @return The parsed bean, or null if the Json can't be read.
     */
    public static ExtendOrderListBean objectFromData(String jsonString, String keyToObject) {

        ExtendOrderListBean item = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            item = new Gson().fromJson(jsonObject.getString(keyToObject), ExtendOrderListBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getState_msg() {
        return state_msg;
    }

    public void setState_msg(String state_msg) {
        this.state_msg = state_msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Summary plus the order list. create_time, order_count and total_money are strings, so a
     * count of 3 arrives as "3" and needs parsing before arithmetic.
     */
    public static class DataBean implements Serializable {

        private String create_time;
        private String user_nicename;
        private String order_count;
        private String total_money;
        /**
         * Named after its element class, so the JSON key must be order. A missing key leaves the
         * list null.
         */
        private List<order> order;

        @Override
        public String toString() {
            return "DataBean{" +
                    "user_nicename='" + user_nicename + '\'' +
                    ",order_count='" + order_count + '\'' +
                    ",total_money='" + total_money + '\'' +
                    ",create_time='" + create_time + '\'' +
                    ",order=" + order +
                    '}';
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public List<order> getOrder() {
            return order;
        }

        public void setOrder(List<order> order) {
            this.order = order;
        }

        public String getOrder_count() {
            return order_count;
        }

        public void setOrder_count(String order_count) {
            this.order_count = order_count;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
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

        /**
         * One order row. All values are strings, and a key absent from the JSON leaves its field
         * null.
         */
        public static class order implements Serializable {
            private String order_no;
            private String name;
            private String order_time;
            private String worker_name;
            /**
             * Holds the JSON's literal text, so 88.00 remains "88.00" and keeps its trailing
             * zeros.
             */
            private String total_amount;

            @Override
            public String toString() {
                return "user{" +
                        "order_no='" + order_no + '\'' +
                        ", name='" + name + '\'' +
                        ", order_time='" + order_time + '\'' +
                        ", worker_name='" + worker_name + '\'' +
                        ", total_amount=" + total_amount +
                        '}';
            }


            /**
             * Parses the bean from the given JSON string.
             *
             * @param jsonString The string representation of the Json.
             * @return The Java object instance corresponding to the Json string provided.
             */
            public static order objectFromData(String jsonString) {
                Gson gson = new Gson();
                return gson.fromJson(jsonString, order.class);
            }

            /**
             * Parses the bean from the JSON value stored under the given key.
             *
             * @param jsonString  The string representation of the Json.
             * @param keyToObject The key whose value is parsed.
             * @return The parsed bean, or null if the Json can't be read.
             */
            public static order objectFromData(String jsonString, String keyToObject) {

                order item = null;
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    item = new Gson().fromJson(jsonObject.getString(keyToObject), order.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return item;
            }

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            /**
             * Reads and writes worker_name. Gson binds the worker_name key through the field, so
             * renaming these accessors does not affect parsing.
             */
            public String getUser_name() {
                return worker_name;
            }

            public void setUser_name(String worker_name) {
                this.worker_name = worker_name;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }
        }
    }
}
