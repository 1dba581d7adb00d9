package com.mimefen.repairmanager2.bean;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response wrapper returned after buying material. Its data carries only the resulting order_id,
 * and field names must match the JSON keys for Gson to fill them.
 */
public class BuyMaterial implements Serializable {

    private String state;
    private String state_msg;
    private DataBean data;

    @Override
    public String toString() {
        return "BuyMaterial{" +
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
    public static BuyMaterial objectFromData(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, BuyMaterial.class);
    }

    /**
     * Parses the bean from the JSON value stored under the given key.
     *
     * @param jsonString  The string representation of the Json.
     * @param keyToObject The key whose value is parsed.
     * @return The parsed bean, or null if the Json can't be read.
     */
    public static BuyMaterial objectFromData(String jsonString, String keyToObject) {

        // Stays null unless both the outer parse and the Gson read succeed, so callers must
        // null-check the result.
        BuyMaterial item = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            item = new Gson().fromJson(jsonObject.getString(keyToObject), BuyMaterial.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item;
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

    public String getStatus() {
        return state;
    }

    public void setStatus(String state) {
        this.state = state;
    }

    /**
     * If the response has no data object, getData() returns null, so check it before reading the
     * order id.
     */
    public static class DataBean implements Serializable {

        /**
         * Kept as a string, so Gson accepts either a quoted or a numeric id; 305 becomes "305".
         */
        private String order_id;

        @Override
        public String toString() {
            return "DataBean{" +
                    "order_id='" + order_id + '}';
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
    }
}
