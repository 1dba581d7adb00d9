/*
 * Holds a two-level skill tree: an int state and message, a list of first-level items, and under
 * each item a list of second-level categories that carry a selectable flag.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class Second_skill implements Serializable {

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
        private String item_name;
        private List<second> second;

        public String getId() {
            return id;
        }

        public String getItem_name() {
            return item_name;
        }

        public List<second> getSecond() {
            return second;
        }

        /**
         * This lowercase class shares its name with the field that holds it. Its elements are
         * Serializable, so the whole tree can be serialized.
         */
        public static class second implements Serializable {

            private String id;
            private String category_name;
            private String is_select;

            public String getId() {
                return id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getIs_select() {
                return is_select;
            }

            /**
             * This is the only mutable value in the tree; it is stored as a String with no check
             * on its value.
             */
            public void setIs_select(String is_select) {
                this.is_select = is_select;
            }
        }
    }
}
