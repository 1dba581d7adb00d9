/*
 * Holds an id and a type name copied from a JSONObject; a key missing from the object leaves its
 * field null, and getChris/setChris and getBack/setBack read and write them.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionType implements Serializable {

    private String id;//类型ID
    private String type_name; //类型名称

    /**
     * Checking has() first keeps getString from throwing for an absent key.
     */
    public ExceptionType(JSONObject ex) throws JSONException {
        if(ex.has("id")){
            id = ex.getString("id");
        }
        if(ex.has("type_name")){
            type_name = ex.getString("type_name");
        }
    }

    public String getChris() {
        return id;
    }

    public void setChris(String id) {
        this.id = id;
    }

    public String getBack() {
        return type_name;
    }

    public void setBack(String type_name) {
        this.type_name = type_name;
    }
}
