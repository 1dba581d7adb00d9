/*
 * Holds one material entry with an int id, a name, a string price, an int count and a check flag,
 * each with a getter and a setter. The price stays a string while the count is an int, so any
 * total of price times count needs the price parsed first.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class DialogMaterialInfo implements Serializable {

    private int id;
    private String name;
    private String price;
    /**
     * Defaults to 0; setCount accepts any int, including negative values.
     */
    private int count;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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
