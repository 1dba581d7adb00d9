/*
 * Holds one leave type as a string id and a type string, each with a getter and setter that store
 * values unchecked.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class LeaveType implements Serializable {

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
