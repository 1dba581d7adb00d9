/*
 * Holds one job type as an int id and a type_name string, each with a getter and setter; the id
 * defaults to 0 when never set.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class JobType implements Serializable {

    private int id;
    private String type_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
