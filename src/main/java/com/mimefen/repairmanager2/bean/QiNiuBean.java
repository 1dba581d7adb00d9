package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class QiNiuBean implements Serializable {

    private int state;
    private String state_msg;
    private String token;

    public int getState() {
        return state;
    }

    public String getState_msg() {
        return state_msg;
    }

    public String getToken() {
        return token;
    }
}
