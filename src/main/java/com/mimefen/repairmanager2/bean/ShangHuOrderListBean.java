/*
 * Holds an order list response: an int state and message around a list of order records. Each
 * record combines order ids and times, status flags, the service address and customer phone, a
 * long set of fee strings, coordinates and image lists. It also holds nested business, goods
 * address, exception, business item, material and special technique objects. Apart from setStatus,
 * no field has a setter, so values keep Java defaults unless filled reflectively. Every nested
 * class is Serializable, so a record can be serialized as a whole.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class ShangHuOrderListBean implements Serializable {

    private int state;
    private String state_msg;
    /**
     * Null, not empty, when nothing fills it.
     */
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
        private String order_no;
        /**
         * order_time, order_time_details and create_time are separate strings; nothing here parses
         * or compares them.
         */
        private String order_time;
        private String order_time_details;
        private String create_time;
        /**
         * Flags such as is_read, is_transport, is_balance, is_include_old, is_check, is_comment
         * and is_exception hold text, not booleans, and nothing here maps them to true or false.
         */
        private String is_read;
        private String status;
        /**
         * item_con and service_con are strings kept beside the business_item list; nothing here
         * keeps them in step.
         */
        private String item_con;
        private String service_con;
        private String remark;
        private String address;
        private String house_number;
        private String customer_phone;
        /**
         * Each optional fee sits beside its own flag, e.g. transport_fee with is_transport and
         * old_fee with is_include_old. Both are stored as given, and the fee is not cleared here
         * when its flag is off.
         */
        private String is_transport;
        private String transport_type;
        /**
         * All fees and costs are Strings, so a total needs each one parsed; for example, transport
         * "10", other "5.5" and material "20" give 35.5.
         */
        private String transport_fee;
        private String is_balance;
        private String balance_fee;
        private String is_include_old;
        private String old_fee;
        private String customer_fee;
        private String other_fee;
        /**
         * other_fee_remark is stored as a separate String beside other_fee and is not parsed here.
         */
        private String other_fee_remark;
        private String wait_cost;
        private String carry_cost;
        private String special_cost;
        private String material_cost;
        /**
         * server_fee and service_fee are two distinct fields with their own getters, and they may
         * hold different values.
         */
        private String server_fee;
        private String service_fee;
        private String is_check;
        private String is_comment;
        /**
         * check_code and wxqrcode are stored as given strings; nothing here generates or checks
         * them.
         */
        private String check_code;
        /**
         * The coordinates are Strings and must be parsed before use as numbers. Goods_addressBean
         * keeps its own lat and lon pair.
         */
        private String lat;
        private String lon;
        private String wxqrcode;
        /**
         * pay_type is a String, and no fixed set of values is enforced here.
         */
        private String pay_type;
        private String is_exception;
        /**
         * images and finish_img are string lists, null rather than empty when unset.
         */
        private List<String> images;
        private List<String> finish_img;
        private BusinessBean business;
        private Goods_addressBean goods_address;
        private ExceptionBean exception;
        private List<BusinessItemBean> business_item;
        /**
         * The lists of business items, materials and special techniques are each null when unset.
         */
        private List<MaterialBean> material;
        private List<SpecialTechBean> special_tech;

        public String getId() {
            return id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getOrder_time_details() {
            return order_time_details;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_read() {
            return is_read;
        }

        public String getStatus() {
            return status;
        }

        /**
         * This is the only setter on an order record, so the status can be changed in place
         * without reloading.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getItem_con() {
            return item_con;
        }

        public String getService_con() {
            return service_con;
        }

        public String getRemark() {
            return remark;
        }

        public String getAddress() {
            return address;
        }

        public String getHouse_number() {
            return house_number;
        }

        public String getCustomer_phone() {
            return customer_phone;
        }

        public String getIs_transport() {
            return is_transport;
        }

        public String getTransport_type() {
            return transport_type;
        }

        public String getTransport_fee() {
            return transport_fee;
        }

        public String getIs_balance() {
            return is_balance;
        }

        public String getBalance_fee() {
            return balance_fee;
        }

        public String getIs_include_old() {
            return is_include_old;
        }

        public String getOld_fee() {
            return old_fee;
        }

        public String getCustomer_fee() {
            return customer_fee;
        }

        public String getOther_fee() {
            return other_fee;
        }

        public String getOther_fee_remark() {
            return other_fee_remark;
        }

        public String getWait_cost() {
            return wait_cost;
        }

        public String getCarry_cost() {
            return carry_cost;
        }

        public String getSpecial_cost() {
            return special_cost;
        }

        public String getMaterial_cost() {
            return material_cost;
        }

        public String getServer_fee() {
            return server_fee;
        }

        public String getService_fee() {
            return service_fee;
        }

        public String getIs_check() {
            return is_check;
        }

        public String getIs_comment() {
            return is_comment;
        }

        public String getCheck_code() {
            return check_code;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getWxqrcode() {
            return wxqrcode;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getIs_exception() {
            return is_exception;
        }

        public List<String> getImages() {
            return images;
        }

        public List<String> getFinish_img() {
            return finish_img;
        }

        public BusinessBean getBusiness() {
            return business;
        }

        public Goods_addressBean getGoods_address() {
            return goods_address;
        }

        public ExceptionBean getException() {
            return exception;
        }

        public List<BusinessItemBean> getBusiness_item() {
            return business_item;
        }

        public List<MaterialBean> getMaterial() {
            return material;
        }

        public List<SpecialTechBean> getSpecial_tech() {
            return special_tech;
        }

        /**
         * OrderAgainListBean.DataBean reuses this business data, so changing a field here affects
         * both responses.
         */
        public static class BusinessBean implements Serializable {

            private String id;
            private String business_name;
            private String user_phone;
            /**
             * Holds three phone fields (user_phone, phone and business_phone), and each is read
             * separately.
             */
            private String phone;
            private String business_phone;
            private String address;
            private String level_name;
            private String saleman_name;

            public String getId() {
                return id;
            }

            public String getBusiness_name() {
                return business_name;
            }

            public String getUser_phone() {
                return user_phone;
            }

            public String getPhone() {
                return phone;
            }

            public String getBusiness_phone() {
                return business_phone;
            }

            public String getAddress() {
                return address;
            }

            public String getLevel_name() {
                return level_name;
            }

            public String getSaleman_name() {
                return saleman_name;
            }
        }

        /**
         * A second address with a contact name, phone and its own String lat and lon, distinct
         * from the record's own address.
         */
        public static class Goods_addressBean implements Serializable {

            private String link_user;
            private String link_phone;
            private String address;
            private String lat;
            private String lon;

            public String getLink_user() {
                return link_user;
            }

            public String getLink_phone() {
                return link_phone;
            }

            public String getAddress() {
                return address;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }
        }

        /**
         * Exception details: a type id, a remark, a duration string and an image list, all held as
         * Strings or string lists.
         */
        public static class ExceptionBean implements Serializable {

            private String type_id;
            private String remark;
            /**
             * timelong is a String, so a duration needs parsing before any arithmetic.
             */
            private String timelong;
            private List<String> images;

            public String getType_id() {
                return type_id;
            }

            public String getRemark() {
                return remark;
            }

            public String getTimelong() {
                return timelong;
            }

            public List<String> getImages() {
                return images;
            }
        }

        /**
         * num is a String here, while MaterialBean.number is an int, so counts are read
         * differently in the two lists.
         */
        public static class BusinessItemBean implements Serializable {

            private String item_id;
            private String price_id;
            private String category_name;
            private String num;
            private String service_fee;

            public String getItem_id() {
                return item_id;
            }

            public String getPrice_id() {
                return price_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getNum() {
                return num;
            }

            public String getService_fee() {
                return service_fee;
            }
        }

        /**
         * A material line with id, name, sale price, cover and unit as strings, plus an int number
         * that defaults to 0.
         */
        public static class MaterialBean implements Serializable {

            private String material_id;
            private String name;
            private String sale_price;
            private String cover;
            private String unit;
            private int number;

            public String getMaterial_id() {
                return material_id;
            }

            public String getName() {
                return name;
            }

            public String getSale_price() {
                return sale_price;
            }

            public String getCover() {
                return cover;
            }

            public String getUnit() {
                return unit;
            }

            public int getNumber() {
                return number;
            }
        }

        /**
         * A special technique entry pairs an id and name with a cost String. The record's
         * special_cost is a separate field, and nothing here sums the entries into it.
         */
        public static class SpecialTechBean implements Serializable {

            private String special_id;
            private String name;
            private String cost;

            public String getSpecial_id() {
                return special_id;
            }

            public String getName() {
                return name;
            }

            public String getCost() {
                return cost;
            }
        }
    }
}
