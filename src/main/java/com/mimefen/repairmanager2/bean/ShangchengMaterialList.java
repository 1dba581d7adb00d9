/*
 * Holds a list response made of a state string and a list of DataBean entries. Each entry carries
 * id, name, sale_price, sales, cover, desc, unit and an int number. Every string field is
 * read-only through getters; number is the only field with a setter, so it is the one value
 * callers can change after the object is filled.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class ShangchengMaterialList implements Serializable {

    private String state;
    private List<DataBean> data;

    /**
     * Returns the field named state.
     */
    public String getStatus() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String sale_price;
        private String sales;
        private String cover;
        private String desc;
        private String unit;
        private int number;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getSales() {
            return sales;
        }

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

        public String getUnit() {
            return unit;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
