/*
 * Static shortcuts that forward toast display and request signing straight to the matching Tools
 * methods.
 */
package com.mimefen.repairmanager2.util;

import android.content.Context;

import java.util.TreeMap;

public class ToolUitls {

    public static void toast(Context context, String msg) {
        Tools.toast(context, msg);
    }

    public static String getSign(TreeMap<String, String> map) {
        return Tools.getSign(map);
    }
}
