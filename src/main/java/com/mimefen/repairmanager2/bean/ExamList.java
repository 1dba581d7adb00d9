/*
 * Holds an int state, a status message and a list of exam records, each with id, name, status and
 * question_num strings, all read through getters.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class ExamList implements Serializable {

    private int state;
    private String state_msg;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public String getState_msg() {
        return state_msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String status;
        /**
         * Stored as a string, so a count must be parsed before it is used in arithmetic.
         */
        private String question_num;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getQuestion_num() {
            return question_num;
        }
    }
}
