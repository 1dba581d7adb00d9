/*
 * Checks whether the app named by GAODE_PACKAGE is installed, and builds the amapuri
 * route-planning URI that passes it a start and an end point.
 */
package com.mimefen.repairmanager2.util;

import android.content.pm.PackageManager;
import android.net.Uri;

import com.mimefen.repairmanager2.MyApplication;

/**
 * 调起本机高德地图导航
 */
public class OpenLocalMapUtil {
    public static final String GAODE_PACKAGE = "com.autonavi.minimap";

    public static boolean isGdMapInstalled() {
        try {
            MyApplication.getInstance().getPackageManager().getPackageInfo(GAODE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getGdMapUri(String appName, String fromLat, String fromLon, String fromName,
                                     String toLat, String toLon, String toName) {
        // Names are URI-encoded but coordinates are inserted as given, so coordinates must already
        // be plain decimal strings. Fixed dev=0 and t=0 parameters end the query.
        return "amapuri://route/plan/?sourceApplication=" + Uri.encode(appName)
                + "&slat=" + fromLat + "&slon=" + fromLon + "&sname=" + Uri.encode(fromName)
                + "&dlat=" + toLat + "&dlon=" + toLon + "&dname=" + Uri.encode(toName)
                + "&dev=0&t=0";
    }
}
