/*
 * Builds one transport record straight from a JSONObject. The constructor copies id and status as
 * ints and ten other keys as strings. The getters then expose those values unchanged. There are no
 * setters, so a record only changes by building a new one from fresh JSON.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TransportList implements Serializable {

    private int id;
    private int status;
    private String fee;
    private String order_no;
    private String remark;
    private String business_name;
    private String business_phone;
    private String pick_time;
    private String pick_address;
    private String delive_time;
    private String delive_address;
    private String consignee_phone;

    /**
     * Uses opt lookups, so a missing key gives 0 for id and status and an empty string for the
     * text fields instead of an exception. optInt also coerces numeric text, e.g. {"id":"12"}
     * gives id 12, while {"id":"x"} falls back to 0.
     */
    public TransportList(JSONObject ob) throws JSONException {
        id = ob.optInt("id");
        status = ob.optInt("status");
        fee = ob.optString("fee");
        order_no = ob.optString("order_no");
        remark = ob.optString("remark");
        business_name = ob.optString("business_name");
        business_phone = ob.optString("business_phone");
        pick_time = ob.optString("pick_time");
        pick_address = ob.optString("pick_address");
        delive_time = ob.optString("delive_time");
        delive_address = ob.optString("delive_address");
        consignee_phone = ob.optString("consignee_phone");
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getFee() {
        return fee;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getRemark() {
        return remark;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getBusiness_phone() {
        return business_phone;
    }

    public String getPick_time() {
        return pick_time;
    }

    public String getPick_address() {
        return pick_address;
    }

    public String getDelive_time() {
        return delive_time;
    }

    public String getDelive_address() {
        return delive_address;
    }

    public String getConsignee_phone() {
        return consignee_phone;
    }
}
