/*
 * Holds a status string, a status message and one bill record. The record keeps every amount,
 * time, name, order number and remark as a string behind a getter, with no setters. Nothing in the
 * class parses or totals the amounts. Any arithmetic on them needs a string-to-number conversion
 * by the caller, which must handle null or non-numeric text.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class BillDetailsBean implements Serializable {

    private String state;
    private String state_msg;
    private DataBean data;

    public String getStatus() {
        return state;
    }

    /**
     * Returns the field named state_msg.
     */
    public String getMsg() {
        return state_msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * ratio and ratio_fee are separate strings; the class does not derive one from the other.
         */
        private String ratio;
        private String ratio_fee;
        private String pay_time;
        private String business_name;
        private String order_no;
        private String all_fee;
        private String server_fee;
        private String old_fee;
        private String transport_type;
        private String transport_fee;
        private String other_fee;
        private String customer_fee;
        private String address;
        /**
         * Each remark is declared beside the fee it is named after: other_fee_remark with
         * other_fee, and customer_fee_remark with customer_fee. The class links them only by name.
         */
        private String other_fee_remark;
        private String customer_fee_remark;

        public String getRatio() {
            return ratio;
        }

        public String getRatio_fee() {
            return ratio_fee;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getAll_fee() {
            return all_fee;
        }

        public String getServer_fee() {
            return server_fee;
        }

        public String getOld_fee() {
            return old_fee;
        }

        public String getTransport_type() {
            return transport_type;
        }

        public String getTransport_fee() {
            return transport_fee;
        }

        public String getOther_fee() {
            return other_fee;
        }

        public String getCustomer_fee() {
            return customer_fee;
        }

        public String getAddress() {
            return address;
        }

        public String getOther_fee_remark() {
            return other_fee_remark;
        }

        public String getCustomer_fee_remark() {
            return customer_fee_remark;
        }
    }
}
