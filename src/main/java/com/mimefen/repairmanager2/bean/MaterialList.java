/*
 * Holds an int state, a status message and a list of material records. Each record's id, name and
 * price are read-only strings. Only count and the check flag have setters, so they are the only
 * values that change after a record is built.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialList implements Serializable {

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
        private String price;
        private int count;
        /**
         * Defaults to false. setCheck and setCount do not depend on each other, so a record can be
         * unchecked and still have a nonzero count.
         */
        private boolean isCheck;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }
}
