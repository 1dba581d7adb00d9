/*
 * Holds one leave record with id, creation time, start and end times, day count, type and status.
 * All are strings with unchecked getters and setters. leave_days is stored apart from start_time
 * and end_time, so nothing here keeps them consistent. Changing end_time leaves leave_days at
 * whatever value was last set.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class LeaveList implements Serializable {

    private String id;
    private String create_time;
    private String start_time;
    private String end_time;
    private String leave_days;
    private String type;
    /**
     * Free text, with no fixed set of values enforced here.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getLeave_days() {
        return leave_days;
    }

    public void setLeave_days(String leave_days) {
        this.leave_days = leave_days;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
