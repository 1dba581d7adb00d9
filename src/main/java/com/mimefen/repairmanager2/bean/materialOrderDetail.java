/*
 * Models one material order. An outer state string wraps one DataBean with id, pay_type,
 * total_cost, order_no, create, pay and receive times, status and a list of material lines. Each
 * line has name, sale_price, number and cover, all strings. A line total such as sale_price "2.50"
 * times number "4" giving 10.00 must therefore be parsed and computed by the caller. The whole
 * tree is read-only through getters.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class materialOrderDetail implements Serializable {

    private String state;
    private DataBean data;

    public String getStatus() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String pay_type;
        private String total_cost;
        private String order_no;
        private String create_time;
        private String pay_time;
        private String receive_time;
        private String status;
        private List<material> material;

        public String getId() {
            return id;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getTotal_cost() {
            return total_cost;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public String getStatus() {
            return status;
        }

        public List<material> getMaterial() {
            return material;
        }

        /**
         * Unlike ShangchengMaterialList.DataBean, number here is a String and has no setter.
         */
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
