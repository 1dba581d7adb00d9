/*
 * Has the same two keys as PublicBean, but the state is a String and the getters are named
 * getStatus and getMsg.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class PublicBean2 implements Serializable {

    private String state;
    private String state_msg;

    public String getStatus() {
        return state;
    }

    public String getMsg() {
        return state_msg;
    }
}
