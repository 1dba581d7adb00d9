package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class HelpOrderCallBackBean implements Serializable {

    private int state;
    private String state_msg;
    private String qrcode;

    public int getState() {
        return state;
    }

    public String getState_msg() {
        return state_msg;
    }

    public String getQrcode() {
        return qrcode;
    }
}
