/*
 * Holds an int state, a status message and one score record of four strings: score, right_num,
 * error_num and question_num.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class GetScoreList implements Serializable {

    private int state;
    private String state_msg;
    private DataBean data;

    public int getState() {
        return state;
    }

    public String getState_msg() {
        return state_msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String score;
        /**
         * The class does not check that right_num plus error_num equals question_num. With 7 right
         * and 2 wrong out of 10, all three values are stored as given.
         */
        private String right_num;
        private String error_num;
        private String question_num;

        public String getScore() {
            return score;
        }

        public String getRight_num() {
            return right_num;
        }

        public String getError_num() {
            return error_num;
        }

        public String getQuestion_num() {
            return question_num;
        }
    }
}
