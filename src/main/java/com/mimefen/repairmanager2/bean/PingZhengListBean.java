package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class PingZhengListBean implements Serializable {

    private int state;
    private String state_msg;
    private List<String> data;

    public int getState() {
        return state;
    }

    public String getState_msg() {
        return state_msg;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
