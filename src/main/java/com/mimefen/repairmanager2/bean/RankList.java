/*
 * Holds a ranking response: a String state, no message field, and a list of entries with id, icon,
 * name and a count kept as a String.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class RankList implements Serializable {

    private String state;
    private List<DataBean> data;

    /**
     * Returns the state field under the name getStatus.
     */
    public String getStatus() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String icon;
        private String name;
        private String nums;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getNums() {
            return nums;
        }
    }
}
