/*
 * Holds the details of one repeat-order response: a String state and message wrapping a single
 * data object rather than a list. The data object carries the order's ids, the original order's id
 * and number, business and customer contact data, problem, evidence and solution text, base and
 * added expenses with their remarks, and image and video lists. No field has a setter, so values
 * keep Java defaults unless filled reflectively.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class OrderAgainDetails implements Serializable {

    /**
     * State is a String here, while sibling responses such as PublicBean use an int for the same
     * key.
     */
    private String state;
    private String state_msg;
    /**
     * A single object, not a list; it is null when nothing fills it.
     */
    private DataBean data;

    public String getState() {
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
        private String is_read;
        private String level_name;
        private String is_comment;
        /**
         * The original order is identified both by id and by order number, and both are kept as
         * strings.
         */
        private String original_order_id;
        private String original_order_no;
        private String business_name;
        private String business_phone;
        private String business_address;
        private String customer_phone;
        private String address;
        private String house_number;
        private String order_time;
        private String question_desc;
        private String evidence_desc;
        private String solution;
        private String expense_remark;
        private String expense_add_remark;
        /**
         * The expense and its added part are separate strings, each with its own remark. No total
         * is computed here, so a sum needs both values parsed.
         */
        private String expense;
        private String expense_add;
        private String status;
        /**
         * The image lists hold plain strings and are null, not empty, when absent.
         */
        private List<String> question_img;
        private List<String> evidence_img;
        private List<String> finish_img;
        /**
         * Question and evidence videos share one element type, and each element pairs a video
         * string with its cover string.
         */
        private List<question_videoBean> question_video;
        private List<question_videoBean> evidence_video;

        public String getId() {
            return id;
        }

        public String getIs_read() {
            return is_read;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getIs_comment() {
            return is_comment;
        }

        public String getOriginal_order_id() {
            return original_order_id;
        }

        public String getOriginal_order_no() {
            return original_order_no;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public String getBusiness_phone() {
            return business_phone;
        }

        public String getBusiness_address() {
            return business_address;
        }

        public String getCustomer_phone() {
            return customer_phone;
        }

        public String getAddress() {
            return address;
        }

        public String getHouse_number() {
            return house_number;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getQuestion_desc() {
            return question_desc;
        }

        public String getEvidence_desc() {
            return evidence_desc;
        }

        public String getSolution() {
            return solution;
        }

        public String getExpense_remark() {
            return expense_remark;
        }

        public String getExpense_add_remark() {
            return expense_add_remark;
        }

        public String getExpense() {
            return expense;
        }

        public String getExpense_add() {
            return expense_add;
        }

        public String getStatus() {
            return status;
        }

        public List<String> getQuestion_img() {
            return question_img;
        }

        public List<String> getEvidence_img() {
            return evidence_img;
        }

        public List<String> getFinish_img() {
            return finish_img;
        }

        public List<question_videoBean> getQuestion_video() {
            return question_video;
        }

        public List<question_videoBean> getEvidence_video() {
            return evidence_video;
        }

        /**
         * Pairs a video string with a cover string; both video lists use this lowercase class name
         * as it stands.
         */
        public static class question_videoBean implements Serializable {

            private String video;
            private String video_cover;

            public String getVideo() {
                return video;
            }

            public String getVideo_cover() {
                return video_cover;
            }
        }
    }
}
