/*
 * Holds one question response: an int state and message around a single question. The question has
 * an id, title, type, option type, a list of options, and a title file list with its own type
 * string.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionListBean implements Serializable {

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
        private String type;
        private String option_type;
        /**
         * This key is a list of options here, while inside Value a key of the same name holds one
         * String.
         */
        private List<Value> option_value;
        private String title_file_type;
        /**
         * File entries are plain strings, and title_file_type is kept as a separate String beside
         * them.
         */
        private List<String> title_file;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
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

        public static class Value implements Serializable {

            private String option;
            private String option_value;
            /**
             * This is the only writable field. It defaults to false, so no option counts as chosen
             * until setChoose is called.
             */
            private boolean choose;

            public String getOption() {
                return option;
            }

            public String getOption_value() {
                return option_value;
            }

            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }
        }
    }
}
