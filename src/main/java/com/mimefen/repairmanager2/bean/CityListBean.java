/*
 * Holds a status string and a nested place tree. Each top-level record has an id, province_name, a
 * check flag and a list of CityBean entries. Each CityBean has its own id, name, check flag and a
 * district list of the same CityBean type. The check flags are the only values with setters, so
 * selection is the only state calling code changes.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class CityListBean implements Serializable {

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
        private String province_name;
        private boolean check;
        private List<CityBean> city;

        public String getId() {
            return id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public static class CityBean implements Serializable {

            private String id;
            private String city_name;
            private boolean check;
            /**
             * Reuses CityBean for each district entry, so a district's name is read through
             * getCity_name and the entry can carry its own district list.
             */
            private List<CityBean> district;

            public String getId() {
                return id;
            }

            public String getCity_name() {
                return city_name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public List<CityBean> getDistrict() {
                return district;
            }
        }
    }
}
