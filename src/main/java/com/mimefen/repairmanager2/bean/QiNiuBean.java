/*
 * Adds a top-level token string beside the inherited int state and message.
 */
package com.mimefen.repairmanager2.bean;

public class QiNiuBean extends PublicBean {

    private String token;

    public String getToken() {
        return token;
    }
}
