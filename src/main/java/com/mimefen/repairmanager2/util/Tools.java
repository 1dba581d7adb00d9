/*
 * Stateless static helpers for UI feedback, input checks, request signing, image encoding and
 * screen wake-up; none keeps state between calls, so they can be called in any order.
 */
package com.mimefen.repairmanager2.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class Tools {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void startActivitytoOther(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static boolean isEmpty(String str) {
        // trim() makes a string of only spaces count as empty, and null also returns true instead
        // of throwing.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobiles) {
        // The pattern needs exactly 11 digits with a second digit from 3 to 9, so a second digit
        // of 2 or a 10-digit string fails; null returns false.
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    /**
     * 签名：按键名排序的 key=value 用 & 连接后取 MD5（小写十六进制）
     */
    public static String getSign(TreeMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // TreeMap iterates in ascending key order, so {b=2, a=1} becomes "a=1&b=2"; a null value
        // is appended as the text "null".
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            // %02x keeps leading zeros, so each of the 16 digest bytes yields two characters, 32
            // in total.
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static byte[] bitmap2Byte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /**
     * 收到推送时点亮屏幕
     */
    public static void lightUpScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Acts only when the screen is off; the timed acquire releases itself after 3000 ms, so no
        // release call is needed.
        if (pm != null && !pm.isInteractive()) {
            PowerManager.WakeLock wakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "repair:push");
            wakeLock.acquire(3000);
        }
    }
}
