package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class TiJiaoPingZhengBean implements Serializable {

    private int state;
    private String state_msg;

    public int getState() {
        return state;
    }

    public String getState_msg() {
        return state_msg;
    }
}
