package com.mimefen.repairmanager2.util;

import android.net.Uri;

import java.io.File;

/**
 * 调起本机高德地图导航
 */
public class OpenLocalMapUtil {
    public static final String GAODE_PACKAGE = "com.autonavi.minimap";

    public static boolean isGdMapInstalled() {
        return new File("/data/data/" + GAODE_PACKAGE).exists();
    }

    public static String getGdMapUri(String appName, String fromLat, String fromLon, String fromName,
                                     String toLat, String toLon, String toName) {
        return "amapuri://route/plan/?sourceApplication=" + Uri.encode(appName)
                + "&slat=" + fromLat + "&slon=" + fromLon + "&sname=" + Uri.encode(fromName)
                + "&dlat=" + toLat + "&dlon=" + toLon + "&dname=" + Uri.encode(toName)
                + "&dev=0&t=0";
    }
}
