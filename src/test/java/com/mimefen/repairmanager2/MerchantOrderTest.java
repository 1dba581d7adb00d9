/*
 * Exercises the worker's merchant orders: the filtered list and the order calendar, each step of
 * an order's detail (arrival, exception, ending the service, owner acceptance by SMS code,
 * vouchers, collecting the owner's payment, rating), an older submit screen started directly,
 * bills and the worker's ratings. The static helpers at the top are shared with AfterSalesTest.
 * text and rows read views without failing on absence, orders and open reach a loaded detail,
 * photos and tap drive the picker, and uploaded and s read the records the backend saved. Every
 * test logs in anew, so each starts on a reset backend.
 */
package com.mimefen.repairmanager2;

import static com.mimefen.repairmanager2.Login.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mimefen.repairmanager2.activity.BillDetailsActivity;
import com.mimefen.repairmanager2.activity.CustomerActivity;
import com.mimefen.repairmanager2.activity.ImageDetailsActivity;
import com.mimefen.repairmanager2.activity.PaySucccseActivity;
import com.mimefen.repairmanager2.activity.PingjiaInfoActivity;
import com.mimefen.repairmanager2.activity.RepairMainActivity;
import com.mimefen.repairmanager2.activity.ShangHuOrderActivity;
import com.mimefen.repairmanager2.activity.WeiXinPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import standin.backend.Backend;
import standin.host.Host;

@RunWith(RobolectricTestRunner.class)
public class MerchantOrderTest {

    // ---- helpers shared with AfterSalesTest

    static String text(Host h, String id) {
        // An absent view gives an empty string so a wait can keep polling, but a view that exists
        // and is not a TextView still throws.
        View v = h.view(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    static int rows(Host h, String id) {
        View v = h.view(id);
        // -1 marks an absent view or one that is not an AdapterView, so an expected count of 0
        // never matches by accident.
        return v instanceof AdapterView<?> a ? a.getCount() : -1;
    }

    static void toast(String expected) {
        // Only the latest toast is compared, immediately; an earlier toast replaced by a later one
        // is not seen.
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** The order tab (page 0), reached from the order calendar's menu, with the merchant orders of one filter. */
    static Host orders(String filter) {
        Host h = Login.asWorker();
        // layout_main_two opens the calendar page, whose iv_sousuo menu entry ll_list moves to the
        // order tab, where filter picks a status radio.
        h.click("layout_main_two");
        h.click("iv_sousuo");
        h.click("ll_list");
        h.click(filter);
        // Waits for at least one row, so a filter with no orders times out here.
        until(h, () -> rows(h, "listView_store") > 0);
        return h;
    }

    /** Opens a merchant order of the list and waits until its detail has loaded. */
    static void open(Host h, String list, int row) {
        h.item(list, row);
        // Waits for no loading dialog, the detail on top, and an order number longer than four
        // characters; a loaded value such as 订单号：SH1004 exceeds that.
        until(h, () -> h.dialog() == null && h.top() instanceof ShangHuOrderActivity && text(h, "txt_order_no").length() > 4);
    }

    /** Taps a view inside another (the add tile of one of two photo grids). */
    static void tap(Host h, String in, String id) {
        // The id is resolved by name and searched only inside the container in, because the same
        // tile id exists in each of two photo grids.
        h.view(in).findViewById(h.top().getResources().getIdentifier(id, "id", h.top().getPackageName())).performClick();
        // performClick goes around the host, so settle is called to run the work it queued.
        h.settle();
    }

    /** Picks photos from the device's gallery and waits for their upload. */
    static void photos(Host h, String addTile) {
        h.click(addTile);
        until(h, () -> h.dialog() == null);
    }

    static void uploaded(JsonElement urls, int count) {
        // Checks the count first, then that each stored URL names a file the backend received,
        // using the URL as the failure message.
        assertEquals(count, urls.getAsJsonArray().size());
        for (JsonElement url : urls.getAsJsonArray()) assertNotNull(url.getAsString(), Backend.uploaded(url.getAsString()));
    }

    static String s(JsonObject o, String key) {
        // Reads any field as a string, so status "5" compares the same whether saved as number or
        // text; a missing key throws a NullPointerException.
        return o.get(key).getAsString();
    }

    // ---- lists

    @Test
    public void listsMerchantOrdersByStatusAndDropsTheUnreadMark() {
        Host h = orders("rb0");
        assertEquals("我的商户订单", text(h, "tv_center"));
        // rb0 shows all seven merchant orders; rb1 narrows them to two offering 确认接单.
        assertEquals(7, rows(h, "listView_store"));
        h.click("rb1");
        until(h, () -> rows(h, "listView_store") == 2);
        assertTrue(h.screen().contains("确认接单"));
        // Accepting from the list with bt_ok removes the button and marks record 1001 read.
        h.click("bt_ok");
        until(h, () -> !h.screen().contains("确认接单"));
        assertEquals("1", s(Backend.find("business_orders", 1001), "is_read"));
        h.click("rb3");
        // rb3 also has two rows, so the wait is on its status texts instead of a count that the
        // previous list already matched.
        until(h, () -> h.screen().contains("已审核") && h.screen().contains("已完成"));
        assertEquals(2, rows(h, "listView_store"));
    }

    @Test
    public void calendarListsTheOrdersOfTheDayPicked() {
        Host h = Login.asWorker();
        h.click("layout_main_two");
        until(h, () -> h.screen().contains("马桶安装") && h.screen().contains("浴室柜安装"));
        assertTrue(h.screen().contains("tv_time  TextView  \"14:00\""));
        // rb2 swaps the day's list for another whose rows show a time with a leading space.
        h.click("rb2");
        until(h, () -> h.screen().contains("13922220001") && !h.screen().contains("马桶安装"));
        assertTrue(h.screen().contains("tv_after_time  TextView  \" 10:00\""));
        h.click("tv_xiala");
        // The first rows of the year-month and month wheels move to a day with no orders, reported
        // by toast while the earlier rows disappear.
        h.item("wv_year_month", 0);
        h.item("wv_month", 0);
        h.click("tv_queding");
        until(h, () -> "当天暂无订单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(h.screen().contains("13922220001"));
    }

    @Test
    public void calendarShowsItsMonthAndAConfirmKeepsTheDaysList() {
        Host h = Login.asWorker();
        h.click("layout_main_two");
        LocalDate today = LocalDate.now();
        // The header uses %d年%02d月, so month 3 shows as 03月 after the year.
        assertEquals(String.format("%d年%02d月", today.getYear(), today.getMonthValue()), text(h, "tv_xiala"));
        h.click("rb2");
        until(h, () -> h.screen().contains("13922220001") && !h.screen().contains("马桶安装"));
        // bt_after_ok confirms the order, and the day list keeps its single row.
        h.click("bt_after_ok");
        until(h, () -> !h.screen().contains("确认接单"));
        assertEquals(1, ((RecyclerView) h.view("recyclerView")).getAdapter().getItemCount());
    }

    // ---- the steps of a merchant order

    @Test
    public void detailShowsItemsMaterialsAndPhotos() {
        Host h = orders("rb2");
        open(h, "listView_store", 0);
        // The first in-service order is SH1004; its step button reads 业主验收, the entry later tests
        // use for owner acceptance.
        assertEquals("订单号：SH1004", text(h, "txt_order_no"));
        assertTrue(h.screen().contains("淋浴房安装") && h.screen().contains("角阀"));
        assertEquals("150.00元", text(h, "tv_order_service_money"));
        assertEquals("业主验收", text(h, "txt_arrive"));
        h.back();
        // From the list, rb1 row 1 is an order with photos, and tapping the first photo opens
        // ImageDetailsActivity.
        h.click("rb1");
        open(h, "listView_store", 1);
        h.item("my_view_group", 0);
        assertTrue(h.top() instanceof ImageDetailsActivity);
    }

    @Test
    public void confirmsArrival() {
        Host h = orders("rb1");
        open(h, "listView_store", 0);
        h.click("txt_arrive");
        h.click("txt_dialog_submit_sure");
        // After the confirm dialog the detail's type label reads 已到达, record 1002 gets status "5",
        // and the rb1 list drops to one row.
        until(h, () -> text(h, "txt_order_type").equals("已到达"));
        assertEquals("5", s(Backend.find("business_orders", 1002), "status"));
        h.back();
        until(h, () -> rows(h, "listView_store") == 1);
    }

    /** The exception form of the second merchant order in service, with its second type picked. */
    static Host exceptionForm() {
        // Row 1 of the in-service list is order 1003; exception type row 1 is saved as type_id
        // "2".
        Host h = orders("rb2");
        open(h, "listView_store", 1);
        h.click("tv_exception");
        h.click("ll_exception");
        h.item("lv_exception", 1);
        return h;
    }

    @Test
    public void reportsAnExceptionWithPhotos() {
        Host h = exceptionForm();
        h.type("et_help_order_description", "业主临时外出");
        h.type("et_gongshi", "2");
        photos(h, "img_ping_zheng");
        h.click("btn_submit");
        h.click("txt_dialog_submit_sure");
        // Submission returns to the detail with a success toast, and the record's exception keeps
        // type, remark and three uploaded images.
        until(h, () -> h.top() instanceof ShangHuOrderActivity);
        toast("提交成功！");
        JsonObject ex = Backend.find("business_orders", 1003).getAsJsonObject("exception");
        assertEquals("2", s(ex, "type_id"));
        assertEquals("业主临时外出", s(ex, "remark"));
        uploaded(ex.get("images"), 3);
        // Opened again, the saved exception is shown.
        h.click("tv_exception");
        until(h, () -> text(h, "et_exception").equals("现场条件不具备"));
        assertEquals(3, rows(h, "recycle_yi_shang_chuan"));
    }

    @Test
    public void anExceptionWithoutItsDescriptionLeavesTheFormUsable() {
        Host h = exceptionForm();
        h.type("et_gongshi", "2");
        h.click("btn_submit");
        h.click("txt_dialog_submit_sure");
        // The description check runs after the confirm dialog, and the dialog must be closed so
        // the form stays editable.
        toast("请填写异常情况说明");
        assertNull(h.dialog());
    }

    @Test
    public void endsTheServiceWithItemsMaterialsFeesAndPhotos() {
        Host h = orders("rb2");
        open(h, "listView_store", 1);
        h.click("txt_jieshu");
        // The end-service form loads with et_money prefilled as 80.00.
        until(h, () -> text(h, "et_money").equals("80.00"));
        h.click("btn_submit");
        // Each submit shows the first missing item: vouchers, service items, payment method.
        toast("请上传验收凭证！");
        photos(h, "img_ping_zheng");
        h.click("btn_submit");
        toast("请添加服务项！");
        // Service items come from a search for 安装 with one result added; materials from a search
        // for 阀 with the add button pressed twice, saved as material_cost 30.00.
        h.click("tv_service_money");
        h.type("et_find", "安装");
        h.click("iv_findService");
        h.click("btn_write_blank_form_dialog_materialAdd");
        h.click("btn_findService_submit");
        h.click("tv_service_cailiao");
        h.type("et_find", "阀");
        h.click("iv_findService");
        h.click("btn_write_blank_form_dialog_materialAdd");
        h.click("btn_write_blank_form_dialog_materialAdd");
        h.click("btn_findService_submit");
        h.type("et_banyun_money", "10");
        h.click("btn_submit");
        toast("请选择支付方式");
        // The cash option is saved as pay_type "2"; the detail's total becomes 160.00元 and
        // item_con lists the service with its count.
        h.click("layout_pay_xian_jin");
        h.click("btn_submit");
        until(h, () -> text(h, "txt_order_type").equals("已完工"));
        assertEquals("160.00元", text(h, "tv_order_service_money"));
        JsonObject o = Backend.find("business_orders", 1003);
        assertEquals("2", s(o, "pay_type"));
        assertEquals("30.00", s(o, "material_cost"));
        assertEquals("淋浴房安装×1", s(o, "item_con"));
        uploaded(o.get("finish_img"), 3);
    }

    @Test
    public void ownerAcceptsWithTheSmsCode() {
        Host h = orders("rb2");
        open(h, "listView_store", 0);
        h.click("txt_arrive");
        assertTrue(h.top() instanceof CustomerActivity);
        // Submitting before any code was requested fails with the wrong-code toast.
        h.click("btn_login");
        toast("验证码错误!");
        h.click("tv_get_code");
        // tv_get_code makes the backend store check_code on the order; waiting until it is not
        // empty keeps an empty code from being typed.
        until(h, () -> !s(Backend.find("business_orders", 1004), "check_code").isEmpty());
        h.type("verificationcodeview", s(Backend.find("business_orders", 1004), "check_code"));
        h.click("btn_login");
        until(h, () -> text(h, "txt_order_type").equals("已审核"));
        toast("验证成功！");
        assertEquals("评价商户", text(h, "txt_jieshu"));
        boolean earned = false;
        // The income_log is scanned whole for an entry of order 1004 with money 120.00, so the
        // entry may sit anywhere in the log.
        for (JsonElement e : Backend.state.getAsJsonArray("income_log")) {
            earned |= s(e.getAsJsonObject(), "order_id").equals("1004") && s(e.getAsJsonObject(), "money").equals("120.00");
        }
        assertTrue(earned);
    }

    @Test
    public void addsAcceptanceVouchers() {
        Host h = orders("rb2");
        open(h, "listView_store", 0);
        // txt_add_photo opens the voucher form, which first shows the one voucher already
        // uploaded.
        h.click("txt_add_photo");
        until(h, () -> text(h, "txt_yi_shang_chuan").equals("已上传1张"));
        // The add tile sits in recycle_ji_xu, so tap targets it there; the record ends with four
        // vouchers, the last a newly uploaded file.
        tap(h, "recycle_ji_xu", "img_ping_zheng");
        until(h, () -> h.dialog() == null);
        h.click("btn_submit");
        h.click("txt_dialog_submit_sure");
        until(h, () -> h.top() instanceof ShangHuOrderActivity);
        JsonObject o = Backend.find("business_orders", 1004);
        assertEquals(4, o.getAsJsonArray("vouchers").size());
        assertNotNull(Backend.uploaded(o.getAsJsonArray("vouchers").get(3).getAsString()));
    }

    @Test
    public void collectsTheOwnersPaymentByQrCodeOrCash() {
        Host h = orders("rb2");
        open(h, "listView_store", 0);
        // The collect form shows 50.00 as the amount due.
        h.click("txt_pay_yezhu");
        assertEquals("50.00", text(h, "txt_pay"));
        h.click("btn_submit");
        toast("请输入金额");
        h.type("et_money", "50");
        h.click("btn_submit");
        toast("请输入备注说明");
        h.type("et_info", "更换角阀");
        h.click("btn_submit");
        toast("请选择付款方式");
        h.click("layout_pay_er_wei_ma");
        h.click("btn_submit");
        until(h, () -> h.top() instanceof WeiXinPayActivity);
        // The QR screen shows the typed 50 without decimals, and the payment is saved with paid
        // "0".
        assertEquals("待付款金额￥50", text(h, "tv_title"));
        JsonObject pay = Backend.find("business_orders", 1004).getAsJsonArray("customer_pays").get(0).getAsJsonObject();
        assertEquals("0", s(pay, "paid"));
        h.back();
        // A CustomerPay broadcast sent while that payment is unpaid must not open
        // PaySucccseActivity.
        h.top().sendBroadcast(new Intent("CustomerPay"));
        h.settle();
        assertFalse(h.top() instanceof PaySucccseActivity);
        h.click("txt_pay_yezhu");
        h.type("et_money", "20");
        h.type("et_info", "现金");
        // A cash payment of 20 goes straight to the success screen showing ￥20.
        h.click("layout_pay_xian_jin");
        h.click("btn_submit");
        until(h, () -> h.top() instanceof PaySucccseActivity);
        assertEquals("￥20", text(h, "tv_money"));
    }

    @Test
    public void ratesTheMerchant() {
        Host h = orders("rb3");
        open(h, "listView_store", 1);
        h.click("txt_jieshu");
        until(h, () -> rows(h, "gv_manyi") == 3);
        // Each missing requirement is reported in turn: the installation score, then, after
        // ll_bumanyi switches to the unsatisfied tags, a tag, then the comment text.
        h.click("bt_submit");
        toast("请选择安装评分");
        h.type("rb_anzhuang_rating", "4");
        h.click("ll_bumanyi");
        h.click("bt_submit");
        toast("请选择不满意标签");
        h.item("gv_bumanmyi", 1);
        h.click("bt_submit");
        toast("请填写服务评价");
        h.type("et_content", "结算慢");
        h.click("bt_submit");
        // After submit the step button reads 查看评价, and tapping it shows the saved rating with the
        // picked tag's text.
        until(h, () -> text(h, "txt_jieshu").equals("查看评价"));
        h.click("txt_jieshu");
        until(h, () -> text(h, "tv_content").equals("结算慢"));
        assertTrue(h.top() instanceof PingjiaInfoActivity);
        assertTrue(h.screen().contains("信息不实"));
    }

    /** Nothing opens the older submit screen: it is started here as the detail screen starts its other steps, with its order. */
    @Test
    public void olderSubmitScreenEndsTheService() {
        Host h = Login.asWorker();
        h.open("ShangHuPayActivity", Map.of("dataBean", "1003"));
        // Clearing the address makes the third check, after payment method and vouchers, fail on
        // it.
        h.type("txt_address", "");
        h.click("btn_submit");
        toast("请选择支付方式");
        h.click("txt_pay_xian_jin");
        h.click("btn_submit");
        toast("请添加验收凭证");
        photos(h, "img_ping_zheng");
        h.click("btn_submit");
        toast("地址不能为空");
        h.type("txt_address", "深圳市南山区海德三道88号");
        h.type("edit_men_pai_hao", "6栋");
        h.click("btn_submit");
        h.click("txt_dialog_submit_sure");
        // A successful submit returns to the main screen; reopening the order from the calendar
        // shows address and door number joined without a space.
        until(h, () -> h.top() instanceof RepairMainActivity);
        JsonObject o = Backend.find("business_orders", 1003);
        assertEquals("2", s(o, "status"));
        uploaded(o.get("finish_img"), 3);
        h.click("layout_main_two");
        h.click("tv_time");
        until(h, () -> h.top() instanceof ShangHuOrderActivity && text(h, "txt_order_no").length() > 4);
        assertEquals("深圳市南山区海德三道88号6栋", text(h, "txt_shop_address"));
    }

    // ---- bills and ratings

    @Test
    public void billsByMonthYearAndDayRange() {
        Host h = Login.asWorker();
        h.open("MyBillActivity", Map.of());
        // The bill list opens with two rows and a total service fee of 200.00.
        until(h, () -> rows(h, "pl_bill") == 2);
        assertEquals("(总服务费：￥200.00)", text(h, "tv_bill_money"));
        h.item("pl_bill", 0);
        until(h, () -> text(h, "tv_order_no").equals("SH1005"));
        assertTrue(h.top() instanceof BillDetailsActivity);
        // Bill SH1005 shows a 75% share and a fee of 75.00.
        assertEquals("提成占比75%", text(h, "tv_ratio"));
        assertEquals("75.00", text(h, "tv_ratio_fee"));
        h.back();
        h.click("iv_choose_time");
        // One tap on ll_change gives a month pick shown as year and month; two taps give a day
        // range, which is refused until an end is chosen.
        h.click("ll_change");
        h.click("tv_ok");
        until(h, () -> h.screen().contains(String.format("\"%02d月\"", LocalDate.now().getMonthValue())));
        assertEquals(LocalDate.now().getYear() + "年", text(h, "tv_bill_time"));
        h.click("iv_choose_time");
        h.click("ll_change");
        h.click("ll_change");
        h.click("tv_ok");
        toast("请选择结束时间");
        // The first rows of year and day as start, and the first day again as end, select a range
        // with no bills, shown by toast and the visible ll_kong.
        h.item("wv_year", 0);
        h.item("wv_day", 0);
        h.click("ll_end");
        h.item("wv_day", 0);
        h.click("tv_ok");
        until(h, () -> "暂无账单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(h.view("ll_kong").isShown());
    }

    @Test
    public void myRatingsFromMerchantsAndCustomers() {
        Host h = Login.asWorker();
        // Home grid row 2 opens the ratings list: three in all and one under rb1, whose txt_chakna
        // opens order SH1005.
        h.item("gv_main", 2);
        until(h, () -> rows(h, "plv_comment") == 3);
        h.click("rb1");
        until(h, () -> rows(h, "plv_comment") == 1);
        assertEquals("现场没有清理干净", text(h, "tv_content"));
        h.click("txt_chakna");
        until(h, () -> text(h, "txt_order_no").equals("订单号：SH1005"));
    }
}
