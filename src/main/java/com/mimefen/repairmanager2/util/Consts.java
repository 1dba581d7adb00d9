package com.mimefen.repairmanager2.util;

/**
 * 全局共享的状态
 */
public class Consts {
    public static String audit = "";
    public static String mess = "";
    public static String is_select_skill = "";
    public static String extend_qrcode = "";
    public static String QINIUYUN = "http://cdn.example/";
    public static String address = "";
    public static double lat = 0.0;
    public static double lon = 0.0;
    public static String payType = "";
    public static String YEAR = "";
    public static String MONTH = "";
    public static String STARTDAY = "";
    public static String ENDDAY = "";
    /** Held by this app alone (signature level, see the manifest); a payment-result receiver requires it of the sender. */
    public static final String PAY_RESULT_PERMISSION = "com.mimefen.repairmanager2.permission.PAY_RESULT";
}
