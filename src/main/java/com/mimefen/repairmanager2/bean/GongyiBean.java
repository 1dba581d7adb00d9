/*
 * Holds one entry with a string id, a name and a double price, each with a getter and setter.
 * Because price is a double, it defaults to 0.0 and needs no parsing from text.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class GongyiBean implements Serializable {

    private String id;
    private String name;
    private double price;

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
