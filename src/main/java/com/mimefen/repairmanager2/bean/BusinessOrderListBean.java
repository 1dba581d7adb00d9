package com.mimefen.repairmanager2.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response wrapper whose data is a list of orders rather than a single object. Fields map to JSON
 * keys by name under Gson's default naming.
 */
public class BusinessOrderListBean implements Serializable {

    private String state;
    private String msg;
    private List<DataBean> data;

    @Override
    public String toString() {
        return "BusinessOrderListBean{" +
                "state=" + state +
                "', msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }


    /**
     * Parses the bean from the given JSON string.
     *
     * @param jsonString The string representation of the Json.
     * @return The Java object instance corresponding to the Json string provided.
     */
    public static BusinessOrderListBean objectFromData(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, BusinessOrderListBean.class);
    }

    /**
     * Parses the bean from the JSON value stored under the given key.
     *
     * @param jsonString  The string representation of the Json.
     * @param keyToObject The key whose value is parsed.
     * @return The parsed bean, or null if the Json can't be read.
     */
    public static BusinessOrderListBean objectFromData(String jsonString, String keyToObject) {

        BusinessOrderListBean item = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Same contract as the single-argument overload, except that a missing key or invalid
            // outer JSON prints the trace and returns null.
            item = new Gson().fromJson(jsonObject.getString(keyToObject), BusinessOrderListBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getStatus() {
        return state;
    }

    public void setStatus(String state) {
        this.state = state;
    }

    /**
     * One order entry. It is also the element type of BillOrderYearBean.DataBean.BillDataBean, so
     * a field change here affects both responses.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String order_id;
        /**
         * ratio, ratio_fee and all_fee are strings. Gson keeps a JSON number's literal text, so
         * 0.15 stays "0.15" and must be converted before computing.
         */
        private String ratio;
        private String ratio_fee;
        private String all_fee;
        private String address;
        private String business_name;
        private String pay_time;
        private String item_con;
        /**
         * A key absent from the order JSON leaves the matching field null rather than empty.
         */
        private String month;


        public String getService_con() {
            return service_con;
        }

        public void setService_con(String service_con) {
            this.service_con = service_con;
        }

        /**
         * Declared after its accessors. Gson binds by field name, not declaration order, so it
         * still reads the service_con key.
         */
        private String service_con;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", service_con='" + service_con + '\'' +
                    ", order_id='" + order_id + '\'' +
                    ", ratio='" + ratio + '\'' +
                    ", ratio_fee='" + ratio_fee + '\'' +
                    ", all_fee='" + all_fee + '\'' +
                    ", all_fee='" + all_fee + '\'' +
                    ", item_con='" + item_con + '\'' +
                    ", address='" + address + '\'' +
                    ", business_name='" + business_name + '}';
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

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public String getRatio_fee() {
            return ratio_fee;
        }

        public void setRatio_fee(String ratio_fee) {
            this.ratio_fee = ratio_fee;
        }

        public String getAll_fee() {
            return all_fee;
        }

        public void setAll_fee(String all_fee) {
            this.all_fee = all_fee;
        }

        public String getItem_con() {
            return item_con;
        }

        public void setItem_con(String item_con) {
            this.item_con = item_con;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public void setBusiness_name(String business_name) {
            this.business_name = business_name;
        }
    }
}
