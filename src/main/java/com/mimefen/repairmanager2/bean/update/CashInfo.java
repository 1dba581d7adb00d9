/*
 * Serializable holder for an int state, a state_msg message and two text fields, accumulative and
 * Notaudit, each with a plain getter and setter; toString prints all four fields on one line.
 */
package com.mimefen.repairmanager2.bean.update;

import java.io.Serializable;

public class CashInfo implements Serializable {

    /**
     * Stays 0 until setState is called, since nothing else in the class assigns it.
     */
    private int state;
    private String state_msg;
    private String accumulative;
    private String Notaudit;

    @Override
    public String toString() {
        return "CashInfo{" +
                "state=" + state +
                ", state_msg='" + state_msg + '\'' +
                ", accumulative='" + accumulative + '\'' +
                ", Notaudit='" + Notaudit + '\'' +
                '}';
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getState_msg() {
        return state_msg;
    }

    public void setState_msg(String state_msg) {
        this.state_msg = state_msg;
    }

    public String getAccumulative() {
        return accumulative;
    }

    public void setAccumulative(String accumulative) {
        this.accumulative = accumulative;
    }

    public String getNotaudit() {
        return Notaudit;
    }

    /**
     * The parameter differs from the field only in case, so the bare Notaudit on the left side is
     * the field.
     */
    public void setNotaudit(String notaudit) {
        Notaudit = notaudit;
    }
}
