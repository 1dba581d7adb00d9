/*
 * Adds a qrcode string, read only through its getter, to the fields inherited from PublicBean.
 */
package com.mimefen.repairmanager2.bean;

public class HelpOrderCallBackBean extends PublicBean {

    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }
}
