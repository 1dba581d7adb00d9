/*
 * Turns server JSON into bean objects. Job types and order summaries are filled field by field
 * from a JSONArray, while a single merchant order is mapped with Gson. Gson syntax errors are
 * rethrown as JSONException, so callers handle only one exception type.
 */
package com.mimefen.repairmanager2.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mimefen.repairmanager2.bean.JobType;
import com.mimefen.repairmanager2.bean.OrderList;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动解析接口返回的 JSON
 */
public class JsonParser {

    public static List<JobType> parseJobTypeList(JSONArray array) throws JSONException {
        List<JobType> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject ob = array.getJSONObject(i);
            JobType jobType = new JobType();
            // A missing or non-numeric id throws JSONException and aborts the whole list. Fields
            // read with opt fall back to an empty string or 0.
            jobType.setId(ob.getInt("id"));
            jobType.setType_name(ob.optString("type_name"));
            list.add(jobType);
        }
        return list;
    }

    /**
     * 商户订单详情，字段与订单列表接口相同
     */
    public static ShangHuOrderListBean.DataBean parseOrder(JSONObject ob) throws JSONException {
        try {
            // Goes through the string form because Gson reads JSON text, not org.json objects.
            return new Gson().fromJson(ob.toString(), ShangHuOrderListBean.DataBean.class);
        } catch (JsonSyntaxException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static List<OrderList> parseOrderList(JSONArray array) throws JSONException {
        List<OrderList> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject ob = array.getJSONObject(i);
            OrderList order = new OrderList();
            // As in parseJobTypeList, only id is required, and a bad id fails the whole list.
            order.setOrderId(ob.getInt("id"));
            order.setOrderTime(ob.optString("order_time"));
            order.setOrder_time_details(ob.optString("order_time_details"));
            order.setStatus(ob.optInt("status"));
            order.setIcon(ob.optString("icon"));
            order.setItem(ob.optString("item"));
            // The phone field is stored through setNumber.
            order.setNumber(ob.optString("phone"));
            order.setAddress(ob.optString("address"));
            list.add(order);
        }
        return list;
    }
}
