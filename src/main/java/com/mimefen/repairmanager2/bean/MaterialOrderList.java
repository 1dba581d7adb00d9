/*
 * Holds a status string and a list of order records. Each order has id, order_no, total_cost,
 * status, pay_type, an int total_num and a list of material lines. Each line holds a name,
 * sale_price, number and cover. All values are read through getters only.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialOrderList implements Serializable {

    private String state;
    private List<DataBean> data;

    public String getStatus() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String order_no;
        private String total_cost;
        /**
         * total_num is an int while each line's number is a string. The class does not sum the
         * lines, so lines with numbers 2 and 3 are not checked against a total_num of 5.
         */
        private int total_num;
        private String status;
        private String pay_type;
        private List<material> material;

        public String getId() {
            return id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getTotal_cost() {
            return total_cost;
        }

        public int getTotal_num() {
            return total_num;
        }

        public String getStatus() {
            return status;
        }

        public String getPay_type() {
            return pay_type;
        }

        public List<material> getMaterial() {
            return material;
        }

        public static class material implements Serializable {

            private String name;
            private String sale_price;
            private String number;
            private String cover;

            public String getName() {
                return name;
            }

            public String getSale_price() {
                return sale_price;
            }

            public String getNumber() {
                return number;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
