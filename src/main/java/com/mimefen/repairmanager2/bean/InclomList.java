package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class InclomList implements Serializable {

    private String state;
    private String state_msg;
    private List<DataBean> data;

    public String getStatus() {
        return state;
    }

    public void setStatus(String state) {
        this.state = state;
    }

    public String getMsg() {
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
        private String create_time;
        private String money;
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
