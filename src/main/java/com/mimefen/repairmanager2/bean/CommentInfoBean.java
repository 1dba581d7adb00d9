/*
 * Holds a status string, a status message and a list of comment records. Each record keeps its
 * order id, type, satisfaction marker, two level values, time, text, author name and avatar as
 * strings. It also has a list of image strings and a list of labels, each label an id and
 * label_name pair. Everything is read through getters only.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class CommentInfoBean implements Serializable {

    private String state;
    private String state_msg;
    private List<DataBean> data;

    /**
     * Several other beans here expose this field as getStatus, but this class names the getter
     * getState.
     */
    public String getState() {
        return state;
    }

    public String getState_msg() {
        return state_msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String type;
        private String order_id;
        private String is_satisfied;
        private String level1;
        private String level2;
        private String create_time;
        private String content;
        private String name;
        private String avatar;
        /**
         * images and label are lists that stay null, not empty, when never filled, so callers must
         * check for null before iterating.
         */
        private List<String> images;
        private List<LabelBean> label;

        public String getType() {
            return type;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getIs_satisfied() {
            return is_satisfied;
        }

        public String getLevel1() {
            return level1;
        }

        public String getLevel2() {
            return level2;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<String> getImages() {
            return images;
        }

        public List<LabelBean> getLabel() {
            return label;
        }

        public static class LabelBean implements Serializable {

            private String id;
            private String label_name;

            public String getId() {
                return id;
            }

            public String getLabel_name() {
                return label_name;
            }
        }
    }
}
