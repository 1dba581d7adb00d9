/*
 * Holds one material entry as a mutable item: id, name, sale_price, cover, desc and unit strings
 * plus an int count and a boolean check, each with a getter and a setter. On construction count
 * and check are 0 and false, and they stay that way until a caller sets them.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class materialSearch implements Serializable {

    private String id;
    private String name;
    private String sale_price;
    private String cover;
    private String desc;
    private String unit;
    private int count;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
