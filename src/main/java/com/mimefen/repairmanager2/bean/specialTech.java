/*
 * Holds an id, a name and a boolean isclick flag, all mutable through setters; isclick is false on
 * construction until setIsclick(true) is called.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class specialTech implements Serializable {

    private String id;
    private String name;
    private boolean isclick;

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

    public boolean isIsclick() {
        return isclick;
    }

    public void setIsclick(boolean isclick) {
        this.isclick = isclick;
    }
}
