/*
 * Holds a quote-submission response with only a String state and message, and no data.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class QuotationCommit implements Serializable {

    private String state;
    private String state_msg;

    public String getState() {
        return state;
    }

    public String getState_msg() {
        return state_msg;
    }
}
