/*
 * Exercises the materials shop from the fifth bottom tab: browsing and search, the cart page, the
 * checkout page and the material order list. Orders are read straight from Backend.state, and the
 * JsonObjects held from it are live, so checks made after later clicks see the status and pay type
 * the app wrote back. Payment goes through MyApplication.api, a RecordingWXAPI that keeps each
 * sent PayReq. One test swaps in a subclass whose payResult returns 0, after which the payment is
 * reported as succeeded.
 */
package com.mimefen.repairmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mimefen.repairmanager2.activity.GouwucheActivity;
import com.mimefen.repairmanager2.activity.JiesuanActivity;
import com.mimefen.repairmanager2.activity.PaySussesActivity;
import com.mimefen.repairmanager2.activity.ShangchengOrderActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.RecordingWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.Backend;
import standin.host.Host;

/** The materials shop: browse and search, cart, order, pay (WeChat or cash), material orders. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private Host host;

    @Before
    public void setUp() {
        host = Login.asWorker();
        host.click("layout_main_five");
    }

    private static JsonObject lastOrder() {
        // The newest order is the last one in material_orders; with an empty array, get(-1)
        // throws.
        JsonArray orders = Backend.state.getAsJsonArray("material_orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private void search(String keyword) {
        host.type("edit_search_activity", keyword);
        // Searching is triggered by the tv_ok button, not by an enter key.
        host.click("tv_ok");
    }

    @Test
    public void browseSearchAndFillTheCart() {
        assertTrue(host.screen().contains("(4 rows)"));
        host.click("tv_next");
        // Moving on with no material chosen is refused.
        assertEquals("请选择需要购买的材料！", ShadowToast.getTextOfLatestToast());
        search("没有这种材料");
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, host.view("ll_not_search").getVisibility());

        search("水管");
        // Two units of the first match and one of the second give 2 cart rows, a count of 3 and
        // 40.00. Taking one off leaves a count of 2 and 27.50, so the unit removed costs 12.50.
        host.click("iv_jia");
        host.click("iv_jia");
        search("插座");
        host.click("iv_jia");
        host.click("iv_all");
        String s = host.screen();
        assertTrue(s, s.contains("lv_service  ListView  (2 rows)") && s.contains("iv_yuan  TextView  \"3\"") && s.contains("￥40.00"));
        host.click("iv_jian");
        s = host.screen();
        assertTrue(s, s.contains("iv_yuan  TextView  \"2\"") && s.contains("￥27.50"));
        host.click("tv_next");
        assertTrue(host.screen().contains("共计2件商品"));
    }

    @Test
    public void anItemTakenOutOfTheCartGoesBackInWhenAddedAgain() {
        host.click("iv_jia");
        // "#2" picks the second view with this id, so two different items are added.
        host.click("iv_jia#2");
        host.click("iv_all");
        // Removing the only unit of one item empties its row. Adding it again from the list must
        // bring the row back, so the cart shows 2 rows again.
        host.click("iv_jian");
        host.click("iv_all");
        host.click("iv_jia");
        host.click("iv_all");
        String s = host.screen();
        assertTrue(s, s.contains("lv_service  ListView  (2 rows)") && s.contains("iv_yuan  TextView  \"2\""));
    }

    @Test
    public void orderPaidInCashThenCancelledAtFirstPress() {
        host.click("tv_order");
        // Order index 2 is unpaid; paying it without choosing cash keeps pay_type 1, and the
        // cancel then sets its status to 3.
        JsonObject wechat = Backend.state.getAsJsonArray("material_orders").get(2).getAsJsonObject();
        host.click("btn_pay");
        host.click("bt_sumbit");
        assertEquals("1", wechat.get("pay_type").getAsString());
        host.back();
        host.click("btn_order");
        assertEquals("取消成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("3", wechat.get("status").getAsString());
        host.back();

        host.click("iv_jia");
        host.click("iv_jia");
        host.click("tv_next");
        assertTrue(host.top() instanceof GouwucheActivity);
        host.click("tv_next");
        assertTrue(host.top() instanceof JiesuanActivity);
        // Two units at 12.50 make 25.00. The order added on reaching checkout holds that total and
        // count, with status 0.
        assertTrue(host.screen().contains("￥25.00"));
        JsonObject o = lastOrder();
        assertEquals("0", o.get("status").getAsString());
        assertEquals("25.00", o.get("total_cost").getAsString());
        assertEquals(2, o.get("total_num").getAsInt());

        // tv_owen picks cash. pay_type becomes 2 while status stays 0, so the order is still
        // awaiting payment and can change method.
        host.click("tv_owen");
        host.click("bt_sumbit");
        assertTrue(host.top() instanceof PaySussesActivity);
        assertTrue(host.screen().contains("订单提交成功"));
        assertEquals("2", o.get("pay_type").getAsString());
        host.click("btn_order");
        assertTrue(host.top() instanceof ShangchengOrderActivity);
        String s = host.screen();
        assertTrue(s, s.contains("待付款") && s.contains("更换支付方式"));
        host.click("btn_submit");
        host.click("tv_owen");
        host.click("bt_sumbit");
        assertTrue(host.top() instanceof PaySussesActivity);
        // Changing the method and paying in cash again still leaves status 0.
        assertEquals("0", o.get("status").getAsString());
        host.click("btn_order");
        // The first press on the success page opens the order list, and the second cancels the
        // order, setting status 3.
        host.click("btn_order");
        assertEquals("取消成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screen().contains("已取消"));
        assertEquals("3", o.get("status").getAsString());
    }

    @Test
    public void materialOrdersByStatusAndWeChatPay() {
        host.click("tv_order");
        assertTrue(host.screen().contains("(3 rows)"));
        // rb2 is clicked directly on the view, then rb0 must return the list to all three orders.
        host.view("rb2").performClick();
        host.click("rb0");
        assertTrue(host.screen().contains("(3 rows)"));
        host.click("rb4");
        // Status tab 4 has no orders and shows the empty view.
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, host.view("ll_not_search").getVisibility());
        host.click("rb2");
        String s = host.screen();
        // The single paid order opens to a detail page showing its time.
        assertTrue(s, s.contains("(1 rows)") && s.contains("已付款") && s.contains("M1001"));
        host.item("lv_search", 0);
        assertTrue(host.screen().contains("2024-05-01 10:01:00"));
        host.back();

        host.click("rb1");
        host.click("btn_pay");
        host.click("bt_sumbit");
        assertTrue(host.top() instanceof JiesuanActivity);
        // The last sent request must be a PayReq carrying the app id and the prepay_id stored on
        // order 2. That order stays unpaid (status 0) with pay_type 1.
        List<?> sent = ((RecordingWXAPI) MyApplication.api).getSentRequests();
        PayReq req = (PayReq) sent.get(sent.size() - 1);
        assertEquals(MyApplication.WX_APP_ID, req.appId);
        JsonObject o = Backend.state.getAsJsonArray("material_orders").get(2).getAsJsonObject();
        assertEquals(o.get("prepay_id").getAsString(), req.prepayId);
        assertEquals("0", o.get("status").getAsString());
        assertEquals("1", o.get("pay_type").getAsString());

        MyApplication.api = new RecordingWXAPI(host.top(), MyApplication.WX_APP_ID) {
            @Override
            protected int payResult(PayReq req) {
                return 0;
            }
        };
        // The replacement is registered before paying again, so the next submit goes through it.
        MyApplication.api.registerApp(MyApplication.WX_APP_ID);
        host.click("bt_sumbit");
        assertTrue(host.top() instanceof PaySussesActivity);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        Activity paid = host.top();
        // A pay_sucess broadcast on the success page leaves that page on top; settle lets the
        // broadcast run before the check.
        paid.sendBroadcast(new Intent("pay_sucess"));
        host.settle();
        assertSame(paid, host.top());
    }
}
