/*
 * Holds a payment response: a String state and message around a data object of signing parameters
 * (app id, partner id, prepay id, package, nonce, timestamp and signature), all held as strings
 * and read through getters.
 */
package com.mimefen.repairmanager2.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayBean implements Serializable {

    private String state;
    private String state_msg;
    private DataBean data;

    /**
     * Named getStatus and getMsg, but they return state and state_msg.
     */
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

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The annotation maps the JSON key "package" onto packageX, because package is a Java
         * keyword and cannot be used as a field name.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
