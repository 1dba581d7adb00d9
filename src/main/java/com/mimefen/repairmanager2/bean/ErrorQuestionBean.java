/*
 * Holds an int state, a status message and one question record. The record has id, title, answer,
 * type, worker_answer, option_type, a list of Value options, a title_file_type and a list of
 * title_file strings. All fields are read through getters only, and the int state defaults to 0
 * when never set.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class ErrorQuestionBean implements Serializable {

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

        private String id;
        private String title;
        /**
         * answer and worker_answer are stored side by side as strings. The class does not compare
         * them, so any right-or-wrong check happens in callers.
         */
        private String answer;
        private String type;
        private String worker_answer;
        private String option_type;
        private List<Value> option_value;
        private String title_file_type;
        private List<String> title_file;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAnswer() {
            return answer;
        }

        public String getType() {
            return type;
        }

        public String getWorker_answer() {
            return worker_answer;
        }

        public String getOption_type() {
            return option_type;
        }

        public List<Value> getOption_value() {
            return option_value;
        }

        public String getTitle_file_type() {
            return title_file_type;
        }

        public List<String> getTitle_file() {
            return title_file;
        }

        /** The options of a wrong-answer question have the same fields as those of an exam question. */
        public static class Value extends QuestionListBean.DataBean.Value {
        }
    }
}
