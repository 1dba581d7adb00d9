/*
 * Holds a service-fee payment response: a String state and message around a data object with a
 * total amount as a String and a list of bill orders.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceFeePayBean implements Serializable {

    private String state;
    private String state_msg;
    private DataBean data;

    public String getStatus() {
        return state;
    }

    public String getMsg() {
        return state_msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String all_money;
        /**
         * The element type comes from BusinessOrderListBean, so that class's fields set the shape
         * of each bill order.
         */
        private List<BusinessOrderListBean.DataBean> bill_order;

        public String getAll_money() {
            return all_money;
        }

        public List<BusinessOrderListBean.DataBean> getBill_order() {
            return bill_order;
        }
    }
}
