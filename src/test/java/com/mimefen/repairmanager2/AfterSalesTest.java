/*
 * Drives the worker's after-sales orders on a Robolectric host against a freshly reset backend.
 * Each test gets its list from afterSales, narrows it with a status radio button, opens one row
 * with open and walks that order's step button txt_arrive. next waits for the label of the
 * following step. Tests check both the screen and the again_orders record the backend saved, such
 * as status, pay type or uploaded image URLs. open assumes the after-sales list is showing, and
 * next assumes a detail screen was opened from it.
 */
package com.mimefen.repairmanager2;

import static com.mimefen.repairmanager2.Login.until;
import static com.mimefen.repairmanager2.MerchantOrderTest.rows;
import static com.mimefen.repairmanager2.MerchantOrderTest.s;
import static com.mimefen.repairmanager2.MerchantOrderTest.text;
import static com.mimefen.repairmanager2.MerchantOrderTest.toast;
import static com.mimefen.repairmanager2.MerchantOrderTest.uploaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.mimefen.repairmanager2.activity.AfterOrderActivity;
import com.mimefen.repairmanager2.activity.EvidenceActivity;
import com.mimefen.repairmanager2.activity.PingjiaInfoActivity;
import com.mimefen.repairmanager2.activity.ShangHuOrderActivity;
import com.mimefen.repairmanager2.activity.VideoPlayActivity;
import com.mimefen.repairmanager2.activity.WeiXinPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;
import standin.host.Host;

@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest {

    /** The after-sales list of the order tab, switched to by its filter popup, with one status filter. */
    static Host afterSales(String filter, int count) {
        // Login.asWorker resets the backend, so each call starts from the same six after-sales
        // rows checked below.
        Host h = Login.asWorker();
        UserOrderTest.orderList(h, "r2_sort5");
        // Waits for the unfiltered list of six before tapping the filter, so the count awaited
        // next cannot be matched by a list that has not reloaded yet.
        until(h, () -> rows(h, "listView_after") == 6);
        h.click(filter);
        // The expected count is how the caller knows the filtered list has loaded: in these tests
        // rb4 gives 3 rows, and rb1, rb2 and rb3 give 1 each.
        until(h, () -> rows(h, "listView_after") == count);
        return h;
    }

    /**
     * Blocks until the detail screen is on top and its order number is longer than five
     * characters, i.e. loaded; a loaded value such as 订单编号：SH1006 is well past that length.
     */
    static void open(Host h, int row) {
        h.item("listView_after", row);
        until(h, () -> h.top() instanceof AfterOrderActivity && text(h, "tv_num").length() > 5);
    }

    /**
     * Used after a step is submitted: the detail screen is back on top and its step button shows
     * the next step's label, which tells the step finished and the detail reloaded.
     */
    static void next(Host h, String label) {
        until(h, () -> h.top() instanceof AfterOrderActivity && text(h, "txt_arrive").equals(label));
    }

    @Test
    public void listsByStatusAndShowsTheQuestionVideo() {
        Host h = afterSales("rb4", 3);
        assertEquals("我的售后订单", text(h, "tv_center"));
        // rb1 narrows the three rb4 rows to the single order SH1006, record 2001.
        h.click("rb1");
        until(h, () -> rows(h, "listView_after") == 1);
        open(h, 0);
        assertEquals("订单编号：SH1006", text(h, "tv_num"));
        assertEquals("花洒接口漏水", text(h, "tv_content"));
        // Opening the detail is enough for the backend record to read as is_read "1".
        assertEquals("1", s(Backend.find("again_orders", 2001), "is_read"));
        // The first cell of the question-video grid opens the player, and back returns to the same
        // detail.
        h.item("gv_video_qs", 0);
        assertTrue(h.top() instanceof VideoPlayActivity);
        h.back();
        h.click("bt_order_details");
        until(h, () -> text(h, "txt_order_no").equals("订单号：SH1006"));
        assertTrue(h.top() instanceof ShangHuOrderActivity);
    }

    @Test
    public void confirmsArrival() {
        Host h = afterSales("rb1", 1);
        open(h, 0);
        // The step button first asks for confirmation; after the dialog's confirm, the button
        // moves to the evidence step and record 2001's status becomes "2".
        h.click("txt_arrive");
        h.click("txt_dialog_submit_sure");
        next(h, "取证");
        assertEquals("2", s(Backend.find("again_orders", 2001), "status"));
    }

    @Test
    public void takesEvidence() {
        Host h = afterSales("rb2", 1);
        open(h, 0);
        h.click("txt_arrive");
        assertTrue(h.top() instanceof EvidenceActivity);
        // Submit is pressed three times on purpose: each press shows the toast for the first
        // missing input (description, then solution, then photo or video) before that input is
        // filled.
        h.click("txt_arrive");
        toast("请输入问题描述");
        h.type("et_content", "下水管接头松脱");
        h.click("txt_arrive");
        toast("请输入解决方案");
        h.type("et_content_solution", "重新安装接头");
        h.click("txt_arrive");
        toast("请图片或者视频，2选1即可");
        h.click("iv_photo");
        h.click("bt_photo");
        // The grid reaches 4 rows here, while the saved record later holds 3 image URLs; the wait
        // also needs the picker dialog to be gone.
        until(h, () -> h.dialog() == null && rows(h, "gv_photo") == 4);
        // fiv adds one video, and the wait for the dialog to close lets it finish before the money
        // fields are typed.
        h.click("fiv");
        until(h, () -> h.dialog() == null);
        h.type("et_money", "45");
        h.type("et_content_money", "配件");
        h.click("txt_arrive");
        next(h, "完工");
        // The 45 typed into et_money comes back with two decimals as 45.00元.
        assertEquals("45.00元", text(h, "tv_money"));
        assertEquals(1, rows(h, "gv_video_evidence"));
        JsonObject o = Backend.find("again_orders", 2002);
        assertEquals("3", s(o, "status"));
        uploaded(o.get("evidence_img"), 3);
        assertEquals(1, o.getAsJsonArray("evidence_video").size());
    }

    @Test
    public void evidenceWithOnlyAVideoSendsNoPhoto() {
        // Same evidence form as takesEvidence but with no photo picked: the record must end with
        // an empty evidence_img array and exactly one video.
        Host h = afterSales("rb2", 1);
        open(h, 0);
        h.click("txt_arrive");
        h.type("et_content", "下水管接头松脱");
        h.type("et_content_solution", "重新安装接头");
        h.click("fiv");
        until(h, () -> h.dialog() == null);
        h.click("txt_arrive");
        next(h, "完工");
        JsonObject o = Backend.find("again_orders", 2002);
        uploaded(o.get("evidence_img"), 0);
        assertEquals(1, o.getAsJsonArray("evidence_video").size());
    }

    @Test
    public void finishesWithPhotosAndAnExtraExpense() {
        Host h = afterSales("rb3", 1);
        open(h, 0);
        h.click("txt_arrive");
        // The first press opens the finish form and the second, with no photo yet, shows that
        // photos are required at this step.
        h.click("txt_arrive");
        toast("请上传图片");
        h.click("iv_photo");
        h.click("bt_photo");
        until(h, () -> h.dialog() == null && rows(h, "gv_photo") == 4);
        h.type("et_money", "15");
        h.type("et_content_money", "加固");
        h.click("txt_arrive");
        next(h, "选择支付方");
        // The total is read on the payer step that follows; record 2003 ends with status "4" and
        // three finish photos.
        assertEquals("55.00元", text(h, "tv_money_all"));
        JsonObject o = Backend.find("again_orders", 2003);
        assertEquals("4", s(o, "status"));
        uploaded(o.get("finish_img"), 3);
    }

    @Test
    public void ownerPaysByQrCode() {
        Host h = afterSales("rb4", 3);
        // Row 2 of the rb4 list is order 2004; its first txt_arrive press opens the payer choice
        // showing 80.00元.
        open(h, 2);
        h.click("txt_arrive");
        assertEquals("80.00元", text(h, "tv_money"));
        // tv_owen picks the payer before submitting; the QR screen then shows the amount as ￥80.0,
        // not the detail's 80.00元, and pay_type is saved as "2".
        h.click("tv_owen");
        h.click("txt_arrive");
        until(h, () -> h.top() instanceof WeiXinPayActivity);
        assertEquals("待付款金额￥80.0", text(h, "tv_title"));
        JsonObject o = Backend.find("again_orders", 2004);
        assertEquals("5", s(o, "status"));
        assertEquals("2", s(o, "pay_type"));
    }

    @Test
    public void ratesTheMerchantAndShowsTheRating() {
        Host h = afterSales("rb4", 3);
        // Row 1 is order 2005, rated in this test, while row 0 already has a rating that is opened
        // after going back.
        open(h, 1);
        h.click("txt_arrive");
        until(h, () -> rows(h, "gv_manyi") == 3);
        // The rating bar is set to 5 stars by typing into it through the host.
        h.type("rb_anzhuang_rating", "5");
        h.item("gv_manyi", 0);
        h.type("et_content", "配合很好");
        h.click("bt_submit");
        next(h, "查看评价");
        assertEquals("1", s(Backend.find("again_orders", 2005), "is_comment"));
        // Back returns to the list, where row 0 opens an already rated order whose step button
        // opens PingjiaInfoActivity with its saved text.
        h.back();
        open(h, 0);
        h.click("txt_arrive");
        until(h, () -> text(h, "tv_content").equals("故障描述与现场不符"));
        assertTrue(h.top() instanceof PingjiaInfoActivity);
    }
}
