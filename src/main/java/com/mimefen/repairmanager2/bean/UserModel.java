/*
 * Models a user profile response: an int state, a state message and one DataBean with twenty
 * string fields. These cover flags such as audit, is_select_skill and is_full_time, contact and
 * identity data, ktmoney and totalrevenue, and icon, extend_qrcode and the idcard fields. Every
 * value is exposed only through a getter, with no setters, so the object is read-only once filled.
 * Even the flag and amount fields arrive as strings that callers must compare or parse themselves.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class UserModel implements Serializable {

    /**
     * This is an int, unlike the string state in several sibling beans, so callers compare it
     * numerically.
     */
    private int state;
    private String state_msg;
    private DataBean data;

    public int getState() {
        return state;
    }

    public String getState_msg() {
        return state_msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String audit;
        private String mess;
        private String is_select_skill;
        private String extend_qrcode;
        private String status;
        private String name;
        private String is_full_time;
        private String phone_number;
        private String icon;
        private String manager_id;
        private String ktmoney;
        private String totalrevenue;
        private String idcardnum;
        private String gender;
        private String ages;
        private String worknum;
        private String nativeplace;
        private String idcardpositive;
        private String idcardreverse;
        private String carecard;

        public String getAudit() {
            return audit;
        }

        public String getMess() {
            return mess;
        }

        public String getIs_select_skill() {
            return is_select_skill;
        }

        public String getExtend_qrcode() {
            return extend_qrcode;
        }

        public String getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getIs_full_time() {
            return is_full_time;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getIcon() {
            return icon;
        }

        public String getManager_id() {
            return manager_id;
        }

        public String getKtmoney() {
            return ktmoney;
        }

        public String getTotalrevenue() {
            return totalrevenue;
        }

        public String getIdcardnum() {
            return idcardnum;
        }

        public String getGender() {
            return gender;
        }

        public String getAges() {
            return ages;
        }

        public String getWorknum() {
            return worknum;
        }

        public String getNativeplace() {
            return nativeplace;
        }

        public String getIdcardpositive() {
            return idcardpositive;
        }

        public String getIdcardreverse() {
            return idcardreverse;
        }

        public String getCarecard() {
            return carecard;
        }
    }
}
