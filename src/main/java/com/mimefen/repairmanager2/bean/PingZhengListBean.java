/*
 * Adds a list of strings as data to the int state and message inherited from PublicBean.
 */
package com.mimefen.repairmanager2.bean;

import java.util.List;

public class PingZhengListBean extends PublicBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
