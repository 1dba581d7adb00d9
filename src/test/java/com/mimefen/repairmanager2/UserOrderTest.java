/*
 * Robolectric UI tests of a worker's customer repair orders and transport orders: the order-tab
 * list and calendar, quoting, ordering on a customer's behalf, the new-order push and search. Each
 * test logs in as a worker and drives views by id name through Host. It then checks toasts, the
 * top activity, screen text and the order rows in Backend.state. Several tests edit those rows
 * between actions (status, order_time, a removed row) to reach server-side cases. They also feed
 * pushes built by PushTest.message into the app.
 */
package com.mimefen.repairmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mimefen.repairmanager2.activity.CommitOrderSucessActivity;
import com.mimefen.repairmanager2.activity.HelpOrderSucessActivity;
import com.mimefen.repairmanager2.activity.MySnapActivity;
import com.mimefen.repairmanager2.activity.OrderDetailActivity;
import com.mimefen.repairmanager2.activity.RepairMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.host.Host;

/** User repair orders, orders for a customer, the new-order screen and transport orders. */
@RunWith(RobolectricTestRunner.class)
public class UserOrderTest {
    private Host host;

    @Before
    public void setUp() {
        // Setup runs before every test, so each test gets its own logged-in host.
        host = Login.asWorker();
    }

    /** The order tab in list mode, switched by its filter popup to user orders (or transport orders). */
    static void orderList(Host host, String kind) {
        // kind is the id of the filter item clicked last: the tests pass r1_sort3 for user orders
        // and r2_sort4 for transport orders. The clicks run in this order from the main screen
        // because each one opens the view the next click needs.
        host.click("layout_main_two");
        host.click("iv_sousuo");
        host.click("ll_list");
        host.click("tv_right");
        host.click(kind);
    }

    @Test
    public void userOrdersByStatusInTheOrderTab() {
        // The checks rely on screen() reporting list sizes as "(n rows)". All seven user orders
        // are listed, rb1 shows the one cancelled order, and rb2 shows two orders.
        orderList(host, "r1_sort3");
        String s = host.screen();
        assertTrue(s, s.contains("我的普通订单") && s.contains("(7 rows)") && s.contains("马桶疏通") && s.contains("已接单"));
        host.click("rb1");
        s = host.screen();
        assertTrue(s, s.contains("(1 rows)") && s.contains("已取消"));
        host.click("rb2");
        assertTrue(host.screen().contains("(2 rows)"));

        // Order 7 is the only row under rb1. Removing it from Backend.state makes the next rb1
        // fetch return nothing, which must show ll_kong.
        Backend.state.getAsJsonArray("user_orders").remove(Backend.find("user_orders", 7));
        host.click("rb1");
        assertEquals(View.VISIBLE, host.view("ll_kong").getVisibility());
    }

    @Test
    public void quoteAUserOrder() {
        orderList(host, "r1_sort3");
        // Submitting the blank form first fails on the missing repair time. One service and one
        // material are then added through the picker dialog, and once a time is typed the form
        // must show the total 125.00.
        host.click("tv_item");
        assertTrue(host.top() instanceof OrderDetailActivity);
        assertTrue(host.screen().contains("U1003"));
        host.click("btn_quote");
        host.click("btn_blankform_submit");
        assertEquals("请填写维修时长", ShadowToast.getTextOfLatestToast());

        host.click("txt_blankform_addService");
        host.item("lv_dialog_write_blankform", 0);
        host.click("btn_findService_submit");
        host.click("txt_blankform_addMaterial");
        host.item("lv_dialog_write_blankform", 2);
        host.click("btn_findService_submit");
        host.type("et_blankform_repair_time", "1小时");
        assertTrue(host.screen().contains("\"125.00\""));
        // The status is set to 8 just before submitting so that the server refuses the quote and
        // the app shows its message as a toast. Setting it back to 2 lets the same submit succeed.
        Backend.find("user_orders", 3).addProperty("status", 8);
        host.click("btn_blankform_submit");
        assertEquals("该订单当前不能报价", ShadowToast.getTextOfLatestToast());

        Backend.find("user_orders", 3).addProperty("status", 2);
        host.click("btn_blankform_submit");
        assertTrue(host.top() instanceof CommitOrderSucessActivity);
        // A successful quote must move order 3 to status 4 and store the total as hejimoney along
        // with the chosen material list.
        JsonObject o = Backend.find("user_orders", 3);
        assertEquals(4, o.get("status").getAsInt());
        assertEquals("125.00", o.get("hejimoney").getAsString());
        assertEquals("五孔插座", o.getAsJsonArray("material").get(0).getAsJsonObject().get("name").getAsString());

        // Reopened from the list, the order must show as awaiting payment with its priced lines.
        // btn_quote must be absent.
        host.click("btn_backToMain");
        orderList(host, "r1_sort3");
        host.click("tv_item");
        String s = host.screen();
        assertTrue(s, s.contains("待付款") && s.contains("水龙头维修  30.00元 × 1") && s.contains("合计：￥125.00"));
        assertNull(host.view("btn_quote"));
    }

    @Test
    public void orderForACustomerIsPaidByTheCustomer() {
        // The help-order form checks its fields in a fixed order, each failure named by a toast:
        // the phone first, then a non-zero total, then the house number. The test fills one field
        // after each toast to reach the next check.
        host.click("bt_daikexiadan");
        host.click("btn_help_order_submit");
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        host.type("txt_help_order_phone", "13911112222");
        host.click("btn_help_order_submit");
        assertEquals("总金额不能为0", ShadowToast.getTextOfLatestToast());
        host.click("txt_help_order_addService");
        host.click("iv_findService");
        host.item("rv_dialog_help_order", 0);
        host.click("btn_findService_submit");
        host.click("btn_help_order_submit");
        assertEquals("门牌号不能为空", ShadowToast.getTextOfLatestToast());

        host.type("edit_fimelly", "3幢101");
        // Confirming the dialog must create user order 8 with status 4, the customer's phone and
        // an address that ends in the typed house number.
        host.click("btn_help_order_submit");
        host.click("txt_dialog_submit_sure");
        assertTrue(host.top() instanceof HelpOrderSucessActivity);
        assertTrue(host.screen().contains("￥ 30.0元"));
        // The test waits with Login.until for the success screen's image to get a drawable before
        // reading order 8.
        Login.until(host, () -> ((ImageView) host.view("img_help_order_sucess_zixing")).getDrawable() != null);
        JsonObject o = Backend.find("user_orders", 8);
        assertEquals(4, o.get("status").getAsInt());
        assertEquals("13911112222", o.get("phone").getAsString());
        assertTrue(o.get("address").getAsString().endsWith("3幢101"));

        // A paysuccessful push for order 8 must return to RepairMainActivity, move the order to
        // status 5 and log a 30.00 income of type 2. o is read again after the push, so the test
        // expects find to have returned the stored object. A repeated push must not show the paid
        // notice again.
        host.push(PushTest.message("paysuccessful", "", "OrderID", 8));
        assertTrue(host.top() instanceof RepairMainActivity);
        assertEquals(5, o.get("status").getAsInt());
        JsonObject income = Backend.state.getAsJsonArray("income_log").get(Backend.state.getAsJsonArray("income_log").size() - 1).getAsJsonObject();
        assertEquals("30.00", income.get("money").getAsString());
        assertEquals("2", income.get("type").getAsString());
        host.push(PushTest.message("paysuccessful", "", "OrderID", 8));
        assertFalse(host.screen().contains("用户已支付"));
    }

    @Test
    public void newOrderPushOpensTheNewOrderScreen() {
        // The first of the three new orders must open the detail of order 8.
        host.push(PushTest.message("NotifiNewsOrder", "", "OrderID", -1));
        assertTrue(host.top() instanceof MySnapActivity);
        assertTrue(host.screen().contains("(3 rows)"));
        host.item("rv_my_snap", 0);
        assertTrue(host.top() instanceof OrderDetailActivity);
        assertTrue(host.screen().contains(Backend.find("user_orders", 8).get("order_no").getAsString()));

        host.back();
        host.back();
        // With every user order set to status 3, the next NotifiNewsOrder push must show ll_empty.
        // A NewsOrder push after that expects one row.
        for (JsonElement e : Backend.state.getAsJsonArray("user_orders")) e.getAsJsonObject().addProperty("status", 3);
        host.push(PushTest.message("NotifiNewsOrder", "", "OrderID", 1));
        assertEquals(View.VISIBLE, host.view("ll_empty").getVisibility());
        host.push(PushTest.message("NewsOrder", ""));
        assertTrue(host.screen().contains("(1 rows)"));
    }

    @Test
    public void calendarListsTheDaysUserOrders() {
        // Without switching to list mode, the order tab shows the calendar, and rb1 lists two
        // orders.
        host.click("layout_main_two");
        host.click("rb1");
        String s = host.screen();
        assertTrue(s, s.contains("(2 rows)") && s.contains("灯具安装") && s.contains("水龙头维修"));
        host.click("tv_item");
        assertTrue(host.top() instanceof OrderDetailActivity);

        host.back();
        // Every order_time is moved to 2000-01-01. rb0 is clicked first so that rb1 is selected
        // anew, and the day reloaded must give the no-order toast.
        for (JsonElement e : Backend.state.getAsJsonArray("user_orders")) e.getAsJsonObject().addProperty("order_time", "2000-01-01");
        host.click("rb0");
        host.click("rb1");
        assertTrue(host.screen().contains("toast: 当天暂无订单"));
    }

    @Test
    public void searchUserOrders() {
        orderList(host, "r1_sort3");
        // iv_left and then ll_search open the search screen from the order list.
        host.click("iv_left");
        host.click("ll_search");
        // An empty keyword gives a toast, an unmatched one shows ll_not_dingdan, and 插座 must match
        // exactly one order, totalling 70.00.
        search("");
        assertEquals("请输入您要搜索的关键词", ShadowToast.getTextOfLatestToast());
        search("不存在的订单");
        assertEquals(View.VISIBLE, host.view("ll_not_dingdan").getVisibility());
        search("插座");
        String s = host.screen();
        assertTrue(s, s.contains("(1 rows)") && s.contains("开关插座更换"));
        host.click("tv_item");
        assertTrue(host.screen().contains("合计：￥70.00"));
    }

    private void search(String keyword) {
        // Typing alone does not search; sending enter on et_search runs the query.
        host.type("et_search", keyword);
        host.enter("et_search");
    }

    @Test
    public void transportOrdersPickUpReturnAndDeliver() {
        // The checks rely on screen() text containing view id names. After pickup is confirmed,
        // transport order 1 is at status 2 and no row still offers txt_exception, while the list
        // keeps three rows.
        orderList(host, "r2_sort4");
        assertTrue(host.screen().contains("(3 rows)"));
        host.click("txt_exception");
        host.click("txt_dialog_submit_sure");
        assertEquals("已确认取货", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Backend.find("transport_orders", 1).get("status").getAsInt());
        String s = host.screen();
        assertTrue(s, s.contains("(3 rows)") && !s.contains("txt_exception"));

        // On the picked-up order, txt_arrive followed by the dialog's cancel choice opens the
        // return form. sure without a reason is refused, while with a reason the order is returned
        // and the reason stored. The next txt_arrive confirms delivery of order 2, moving it to
        // status 5.
        host.click("txt_arrive");
        host.click("txt_dialog_submit_cancle");
        host.click("sure");
        assertEquals("请填写退回原因", ShadowToast.getTextOfLatestToast());
        host.click("txt_arrive");
        host.click("txt_dialog_submit_cancle");
        host.type("et_help_order_description", "包装破损");
        host.click("sure");
        assertEquals("已退回商家", ShadowToast.getTextOfLatestToast());
        assertEquals("包装破损", Backend.find("transport_orders", 1).get("reason").getAsString());
        host.click("txt_arrive");
        host.click("txt_dialog_submit_sure");
        assertEquals("已确认送达", ShadowToast.getTextOfLatestToast());
        assertEquals(5, Backend.find("transport_orders", 2).get("status").getAsInt());

        // rb1 must then show ll_kong, and rb3 must not offer 确认到达.
        host.click("rb1");
        assertEquals(View.VISIBLE, host.view("ll_kong").getVisibility());
        host.click("rb3");
        assertFalse(host.screen().contains("确认到达"));
    }
}
