/*
 * Follows shop addresses from several screens into map navigation and phone calls, reading the
 * outgoing intents from the text the Host records after each action. Without the map app the
 * address button opens a web navigation link or shows an install prompt. installMapApp registers
 * the map package with Robolectric's package manager; after that the same button sends an app
 * route URI, which assertRoute parses. Each test orders its clicks so that back lands on the
 * screen the next step starts from.
 */
package com.mimefen.repairmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.mimefen.repairmanager2.activity.OrderSearchActivity;
import com.mimefen.repairmanager2.util.OpenLocalMapUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.host.Host;

/** Navigation from the device's position (default setting 22.52,113.939) to a shop's geocoded address, and calls. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private Host host;

    @Before
    public void setUp() {
        host = Login.asWorker();
        // Both tests start on the second bottom tab.
        host.click("radio_two");
    }

    @Test
    public void orderTabNavigatesToTheShopAndCallsIt() {
        host.click("iv_sousuo");
        host.click("ll_list");
        host.click("iv_shop");
        assertEquals("商家地址：深圳市福田区华强北路100号", text("tv_address"));
        host.click("iv_address");
        // With no map app, the web link carries the device position as from and the shop
        // coordinates as to, unchanged.
        assertEquals("android.intent.action.VIEW http://uri.amap.com/navigation?from=22.52,113.939&to=22.5452,114.0862&mode=car&src=nyx_super", intent());

        installMapApp();
        host.click("iv_address");
        assertRoute(22.5452, 114.0862);

        host.click("iv_phone");
        assertEquals("android.intent.action.CALL tel:13911120003", intent());

        host.back();
        // The next shop is reached through the title's right button and its fourth option; its
        // route also carries the street address as dname.
        host.click("tv_right");
        host.click("r2_sort4");
        host.click("iv_pick_daohang");
        assertRoute(30.2768, 120.1563);
        assertEquals("杭州市拱墅区莫干山路10号", route().getQueryParameter("dname"));
        host.click("tv_shop_phone");
        // The shop phone needs a confirmation dialog before the call intent is sent.
        host.click("txt_dialog_submit_sure");
        assertEquals("android.intent.action.CALL tel:057188880001", intent());
    }

    @Test
    public void calendarDetailAndSearchOpenTheRouteInTheMapApp() {
        host.click("ll_shop");
        assertEquals("商家地址：深圳市南山区科技园南区18号", text("tv_address"));
        host.click("iv_address");
        // Before the map package is installed, this screen shows a toast instead of a web link.
        assertTrue(host.screen().contains("toast: 请安装高德地图查看导航！"));
        installMapApp();
        host.click("iv_address");
        assertRoute(22.5361, 113.9502);
        host.click("iv_phone");
        assertEquals("android.intent.action.CALL tel:13911120001", intent());

        host.back();
        // Row 0 opens an order whose own address and number differ from those of its shop.
        host.item("recyclerView", 0);
        assertEquals("深圳市南山区海德三道88号5栋1201", text("txt_shop_address"));
        host.click("iv_daohang");
        assertRoute(22.5171, 113.9368);
        host.click("iv_phone");
        assertEquals("android.intent.action.CALL tel:13922220003", intent());

        host.back();
        host.click("iv_sousuo");
        host.click("ll_search");
        assertTrue(host.top() instanceof OrderSearchActivity);
        host.type("et_search", "美家");
        // The search keyword finds the same shop as the calendar detail, so the route and phone
        // number repeat the earlier ones.
        host.enter("et_search");
        host.click("iv_shop");
        host.click("iv_address");
        assertRoute(22.5361, 113.9502);
        host.click("iv_phone");
        assertEquals("android.intent.action.CALL tel:13911120001", intent());
        host.type("et_search", "无此订单");
        host.enter("et_search");
        // A keyword that matches nothing brings up the empty-result view.
        assertNotNull(host.view("ll_not_dingdan"));
    }

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /** The last outside intent the host noted since the last action. */
    private String intent() {
        // The screen text holds lines such as "intent: ACTION DATA"; lastIndexOf takes the newest,
        // and the 8 skips the "intent: " prefix up to the line end. The line must end with a
        // newline, otherwise substring throws. With no intent the result is an empty string, so an
        // equality check fails with a readable difference.
        String s = host.screen();
        int i = s.lastIndexOf("intent: ");
        return i < 0 ? "" : s.substring(i + 8, s.indexOf('\n', i));
    }

    private static void installMapApp() {
        PackageInfo app = new PackageInfo();
        // Installing this package makes the address buttons take the map route branch instead of
        // the web link or the install prompt.
        app.packageName = OpenLocalMapUtil.GAODE_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    private Uri route() {
        // Removes the action prefix so only the data URI is parsed.
        return Uri.parse(intent().replaceFirst("^android.intent.action.VIEW ", ""));
    }

    /** A route in the map app from the position to the point (both passed unconverted). */
    private void assertRoute(double lat, double lon) {
        Uri route = route();
        // The start is always the device position 22.52,113.939 with the worker's address name,
        // whichever shop is the destination.
        assertEquals("amapuri", route.getScheme());
        assertNear(22.52, route.getQueryParameter("slat"));
        assertNear(113.939, route.getQueryParameter("slon"));
        assertEquals("海德三道88号", route.getQueryParameter("sname"));
        assertNear(lat, route.getQueryParameter("dlat"));
        assertNear(lon, route.getQueryParameter("dlon"));
    }

    private static void assertNear(double expected, String actual) {
        // A tolerance of 0.01 degree lets coordinates written with fewer decimals still match.
        assertEquals(expected, Double.parseDouble(actual), 0.01);
    }
}
