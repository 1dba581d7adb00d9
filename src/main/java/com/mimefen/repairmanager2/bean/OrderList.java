/*
 * Holds one order row as a plain mutable object: every field has a getter and a setter. Nothing is
 * validated or derived, so each value stays exactly as last set.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class OrderList implements Serializable {

    /**
     * orderId and status are ints, so an unset row reports 0 for both rather than null.
     */
    private int orderId;
    private String orderTime;
    /**
     * Names mix camelCase and snake_case, and each accessor follows its field's name, e.g.
     * getOrder_time_details.
     */
    private String order_time_details;
    private int status;
    private String icon;
    private String item;
    /**
     * The number is a String, so leading zeros or non-digits are kept as given.
     */
    private String number;
    private String address;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrder_time_details() {
        return order_time_details;
    }

    public void setOrder_time_details(String order_time_details) {
        this.order_time_details = order_time_details;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
