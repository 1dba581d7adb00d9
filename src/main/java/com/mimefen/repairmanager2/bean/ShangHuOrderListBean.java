package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class ShangHuOrderListBean implements Serializable {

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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String order_no;
        private String order_time;
        private String order_time_details;
        private String create_time;
        private String is_read;
        private String status;
        private String item_con;
        private String service_con;
        private String remark;
        private String address;
        private String house_number;
        private String customer_phone;
        private String is_transport;
        private String transport_type;
        private String transport_fee;
        private String is_balance;
        private String balance_fee;
        private String is_include_old;
        private String old_fee;
        private String customer_fee;
        private String other_fee;
        private String other_fee_remark;
        private String wait_cost;
        private String carry_cost;
        private String special_cost;
        private String material_cost;
        private String server_fee;
        private String service_fee;
        private String is_check;
        private String is_comment;
        private String check_code;
        private String lat;
        private String lon;
        private String wxqrcode;
        private String pay_type;
        private String is_exception;
        private List<String> images;
        private List<String> finish_img;
        private BusinessBean business;
        private Goods_addressBean goods_address;
        private ExceptionBean exception;
        private List<BusinessItemBean> business_item;
        private List<MaterialBean> material;
        private List<SpecialTechBean> special_tech;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getOrder_time_details() {
            return order_time_details;
        }

        public void setOrder_time_details(String order_time_details) {
            this.order_time_details = order_time_details;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getItem_con() {
            return item_con;
        }

        public void setItem_con(String item_con) {
            this.item_con = item_con;
        }

        public String getService_con() {
            return service_con;
        }

        public void setService_con(String service_con) {
            this.service_con = service_con;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHouse_number() {
            return house_number;
        }

        public void setHouse_number(String house_number) {
            this.house_number = house_number;
        }

        public String getCustomer_phone() {
            return customer_phone;
        }

        public void setCustomer_phone(String customer_phone) {
            this.customer_phone = customer_phone;
        }

        public String getIs_transport() {
            return is_transport;
        }

        public void setIs_transport(String is_transport) {
            this.is_transport = is_transport;
        }

        public String getTransport_type() {
            return transport_type;
        }

        public void setTransport_type(String transport_type) {
            this.transport_type = transport_type;
        }

        public String getTransport_fee() {
            return transport_fee;
        }

        public void setTransport_fee(String transport_fee) {
            this.transport_fee = transport_fee;
        }

        public String getIs_balance() {
            return is_balance;
        }

        public void setIs_balance(String is_balance) {
            this.is_balance = is_balance;
        }

        public String getBalance_fee() {
            return balance_fee;
        }

        public void setBalance_fee(String balance_fee) {
            this.balance_fee = balance_fee;
        }

        public String getIs_include_old() {
            return is_include_old;
        }

        public void setIs_include_old(String is_include_old) {
            this.is_include_old = is_include_old;
        }

        public String getOld_fee() {
            return old_fee;
        }

        public void setOld_fee(String old_fee) {
            this.old_fee = old_fee;
        }

        public String getCustomer_fee() {
            return customer_fee;
        }

        public void setCustomer_fee(String customer_fee) {
            this.customer_fee = customer_fee;
        }

        public String getOther_fee() {
            return other_fee;
        }

        public void setOther_fee(String other_fee) {
            this.other_fee = other_fee;
        }

        public String getOther_fee_remark() {
            return other_fee_remark;
        }

        public void setOther_fee_remark(String other_fee_remark) {
            this.other_fee_remark = other_fee_remark;
        }

        public String getWait_cost() {
            return wait_cost;
        }

        public void setWait_cost(String wait_cost) {
            this.wait_cost = wait_cost;
        }

        public String getCarry_cost() {
            return carry_cost;
        }

        public void setCarry_cost(String carry_cost) {
            this.carry_cost = carry_cost;
        }

        public String getSpecial_cost() {
            return special_cost;
        }

        public void setSpecial_cost(String special_cost) {
            this.special_cost = special_cost;
        }

        public String getMaterial_cost() {
            return material_cost;
        }

        public void setMaterial_cost(String material_cost) {
            this.material_cost = material_cost;
        }

        public String getServer_fee() {
            return server_fee;
        }

        public void setServer_fee(String server_fee) {
            this.server_fee = server_fee;
        }

        public String getService_fee() {
            return service_fee;
        }

        public void setService_fee(String service_fee) {
            this.service_fee = service_fee;
        }

        public String getIs_check() {
            return is_check;
        }

        public void setIs_check(String is_check) {
            this.is_check = is_check;
        }

        public String getIs_comment() {
            return is_comment;
        }

        public void setIs_comment(String is_comment) {
            this.is_comment = is_comment;
        }

        public String getCheck_code() {
            return check_code;
        }

        public void setCheck_code(String check_code) {
            this.check_code = check_code;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getWxqrcode() {
            return wxqrcode;
        }

        public void setWxqrcode(String wxqrcode) {
            this.wxqrcode = wxqrcode;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getIs_exception() {
            return is_exception;
        }

        public void setIs_exception(String is_exception) {
            this.is_exception = is_exception;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<String> getFinish_img() {
            return finish_img;
        }

        public void setFinish_img(List<String> finish_img) {
            this.finish_img = finish_img;
        }

        public BusinessBean getBusiness() {
            return business;
        }

        public void setBusiness(BusinessBean business) {
            this.business = business;
        }

        public Goods_addressBean getGoods_address() {
            return goods_address;
        }

        public void setGoods_address(Goods_addressBean goods_address) {
            this.goods_address = goods_address;
        }

        public ExceptionBean getException() {
            return exception;
        }

        public void setException(ExceptionBean exception) {
            this.exception = exception;
        }

        public List<BusinessItemBean> getBusiness_item() {
            return business_item;
        }

        public void setBusiness_item(List<BusinessItemBean> business_item) {
            this.business_item = business_item;
        }

        public List<MaterialBean> getMaterial() {
            return material;
        }

        public void setMaterial(List<MaterialBean> material) {
            this.material = material;
        }

        public List<SpecialTechBean> getSpecial_tech() {
            return special_tech;
        }

        public void setSpecial_tech(List<SpecialTechBean> special_tech) {
            this.special_tech = special_tech;
        }

        public static class BusinessBean implements Serializable {

            private String id;
            private String business_name;
            private String user_phone;
            private String phone;
            private String business_phone;
            private String address;
            private String level_name;
            private String saleman_name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBusiness_name() {
                return business_name;
            }

            public void setBusiness_name(String business_name) {
                this.business_name = business_name;
            }

            public String getUser_phone() {
                return user_phone;
            }

            public void setUser_phone(String user_phone) {
                this.user_phone = user_phone;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getBusiness_phone() {
                return business_phone;
            }

            public void setBusiness_phone(String business_phone) {
                this.business_phone = business_phone;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getSaleman_name() {
                return saleman_name;
            }

            public void setSaleman_name(String saleman_name) {
                this.saleman_name = saleman_name;
            }
        }

        public static class Goods_addressBean implements Serializable {

            private String link_user;
            private String link_phone;
            private String address;
            private String lat;
            private String lon;

            public String getLink_user() {
                return link_user;
            }

            public void setLink_user(String link_user) {
                this.link_user = link_user;
            }

            public String getLink_phone() {
                return link_phone;
            }

            public void setLink_phone(String link_phone) {
                this.link_phone = link_phone;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLon() {
                return lon;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }
        }

        public static class ExceptionBean implements Serializable {

            private String type_id;
            private String remark;
            private String timelong;
            private List<String> images;

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getTimelong() {
                return timelong;
            }

            public void setTimelong(String timelong) {
                this.timelong = timelong;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }
        }

        public static class BusinessItemBean implements Serializable {

            private String item_id;
            private String price_id;
            private String category_name;
            private String num;
            private String service_fee;

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getPrice_id() {
                return price_id;
            }

            public void setPrice_id(String price_id) {
                this.price_id = price_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getService_fee() {
                return service_fee;
            }

            public void setService_fee(String service_fee) {
                this.service_fee = service_fee;
            }
        }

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

            public void setMaterial_id(String material_id) {
                this.material_id = material_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSale_price() {
                return sale_price;
            }

            public void setSale_price(String sale_price) {
                this.sale_price = sale_price;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }

        public static class SpecialTechBean implements Serializable {

            private String special_id;
            private String name;
            private String cost;

            public String getSpecial_id() {
                return special_id;
            }

            public void setSpecial_id(String special_id) {
                this.special_id = special_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }
        }
    }
}
