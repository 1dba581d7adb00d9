/*
 * Drives the leave form, leave history, the home leave banner, the team screen and the ranking
 * screen as worker 101, plus a worker whose home shows neither leave nor team. Each test sets the
 * single host field, and text, submitExpecting and pickTime all read it, so it must be assigned
 * before they run. pickTime copes with month ends by moving to the next month when fewer than four
 * days remain to pick. Results are checked against on-screen text, toasts and the leaves array in
 * the backend state.
 */
package com.mimefen.repairmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mimefen.repairmanager2.activity.QingjiaInfoActivity;
import com.mimefen.repairmanager2.activity.TuanduiGongrenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import standin.backend.Backend;
import standin.host.Host;

/** Leave requests, the home banner, the team and the ranking of the seeded manager 101 (on leave since yesterday). */
@RunWith(RobolectricTestRunner.class)
public class LeaveTeamTest {
    /**
     * Set at the start of each test, which starts its own Host; helpers read it.
     */
    private Host host;

    /**
     * Casts without a null check, so unlike MerchantOrderTest.text a missing view throws instead
     * of giving an empty string.
     */
    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /**
     * Checks the latest toast right after the click with no wait, so each form check must answer
     * within that click.
     */
    private void submitExpecting(String toast) {
        host.click("btn_submit");
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Picks day row n (of the month with at least four days left to pick) and hour row h of the time popup opened by the given field. */
    private void pickTime(String field, int day, int hour) {
        host.click(field);
        // When the day wheel has fewer than four rows, as near a month's end, row 1 of the month
        // wheel moves to the next month so day rows 0 to 3 exist; with two rows left, for example,
        // the next month is taken.
        if (((ListView) host.view("wv_start_day")).getCount() < 4) host.item("wv_start_month", 1);
        host.item("wv_start_day", day);
        host.item("wv_start_hour", hour);
        host.click("tv_ok");
    }

    @Test
    public void requestedLeaveWithPhotosOpensItsDetail() {
        host = Login.asWorker();
        // Row 4 of the home grid opens the leave form.
        host.item("gv_main", 4);
        host.click("ll_type");
        // Type row 1 is shown on the detail as 病假.
        host.item("wv_type", 1);
        host.click("tv_ok");
        pickTime("ll_start", 0, 0);
        // End is day row 1 at hour row 10, which the detail shows as an end time ending in
        // 18:00:00.
        pickTime("ll_end", 1, 10);
        host.type("tv_num", "2");
        host.type("et_content", "复诊");
        // img_ping_zheng picks photos; three URLs are saved on the newest leave and each must be a
        // file the backend received.
        host.click("img_ping_zheng");
        host.click("btn_submit");
        host.click("txt_dialog_submit_sure");
        assertTrue(host.top() instanceof QingjiaInfoActivity);
        assertEquals("病假", text("tv_leixing"));
        assertEquals("已提交", text("tv_state"));
        assertTrue(text("tv_end").endsWith(" 18:00:00"));
        JsonArray leaves = Backend.state.getAsJsonArray("leaves");
        // The newest leave is the last element of the backend's leaves array.
        JsonArray images = leaves.get(leaves.size() - 1).getAsJsonObject().getAsJsonArray("images");
        assertEquals(3, images.size());
        for (JsonElement url : images) assertNotNull(Backend.uploaded(url.getAsString()));
        assertTrue(host.screen().contains("my_view_group  NoScrollGridView  (3 rows)"));
    }

    @Test
    public void leaveFormChecksInOrder() {
        host = Login.asWorker();
        host.item("gv_main", 4);
        // Each submit reports only the first failing check, so the toast sequence checks the order
        // of validation: type, start, end, days, end before start, days over 30, reason.
        submitExpecting("请选择请假类型");
        host.click("ll_type");
        host.item("wv_type", 0);
        host.click("tv_ok");
        submitExpecting("请选择开始时间");
        pickTime("ll_start", 2, 0);
        submitExpecting("请选择结束时间");
        // End day row 1 lies before start day row 2, but the days check runs first, so the date
        // order is only reported once days are typed.
        pickTime("ll_end", 1, 0);
        submitExpecting("请输入请假天数");
        // 31 days is typed on purpose: the date-order error comes before the 30-day limit, which
        // shows only after the end moves to day row 3.
        host.type("tv_num", "31");
        submitExpecting("结束时间不得小于开始时间");
        pickTime("ll_end", 3, 0);
        submitExpecting("请输入正确的请假天数，不得大于30天");
        host.type("tv_num", "1");
        submitExpecting("请输入请假理由");
    }

    @Test
    public void leaveDaysKeepTwoDecimals() {
        host = Login.asWorker();
        host.item("gv_main", 4);
        host.type("tv_num", "1.25");
        assertEquals("1.25", text("tv_num"));
        // The field keeps at most two decimals: typing 1.256 leaves 1.25.
        host.type("tv_num", "1.256");
        assertEquals("1.25", text("tv_num"));
    }

    @Test
    public void historyCancelsASubmittedLeaveAndTheBannerShowsTheApprovedOne() {
        host = Login.asWorker();
        host.item("gv_main", 4);
        host.click("tv_jilu");
        // History row 0 is a submitted leave that can be cancelled from its detail.
        host.item("plv_qingjia", 0);
        host.click("txt_chexiao");
        host.click("txt_dialog_submit_sure");
        assertEquals("撤销成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("已撤销", text("tv_state"));
        host.back();
        // Back on the history, the same row reads 已撤销, so the list refreshed after the cancel.
        assertTrue(host.screen().contains("tv_state  TextView  \"已撤销\""));
        // Row 2 is a refused leave whose reason is shown in tv_state_content.
        host.item("plv_qingjia", 2);
        assertEquals("当天订单较多，请改期", text("tv_state_content"));
        host.back();
        host.back();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MM/dd");
        // The banner shows the approved leave, from yesterday 08:00 to tomorrow 18:00, both dates
        // formatted MM/dd from today's date so the check holds on any day.
        assertEquals("请假中(" + LocalDate.now().minusDays(1).format(f) + " 08:00-" + LocalDate.now().plusDays(1).format(f) + " 18:00)", text("tv_qingjia"));
    }

    @Test
    public void teamSortsByCommentsAndComplaintsAndOpensAMember() {
        host = Login.asWorker();
        host.click("iv_tuandui");
        assertEquals("团队总人数(3人)", text("tv_tuandui"));
        assertEquals("出勤人数(1人)", text("tv_chuqin"));
        assertEquals("请假人数(1人)", text("tv_qingjia"));
        // Default team order; (?s) lets the names sit on different lines of the screen dump.
        assertTrue(host.screen().matches("(?s).*王师傅.*赵师傅.*陈师傅.*"));
        host.click("ll_2");
        assertTrue(host.screen().matches("(?s).*赵师傅.*王师傅.*陈师傅.*"));
        // Tapping ll_3 a second time reverses its order, from 赵, 陈, 王 to 王, 陈, 赵.
        host.click("ll_3");
        assertTrue(host.screen().matches("(?s).*赵师傅.*陈师傅.*王师傅.*"));
        host.click("ll_3");
        assertTrue(host.screen().matches("(?s).*王师傅.*陈师傅.*赵师傅.*"));
        // Row 2 of the member list opens that member's screen, showing 2 complaints in tv_tousu.
        host.item("pl_yue", 2);
        assertTrue(host.top() instanceof TuanduiGongrenActivity);
        assertEquals("2", text("tv_tousu"));
    }

    @Test
    public void rankingOfOrdersFansAndRatingAndAnEmptyBoard() {
        host = Login.asWorker();
        host.click("iv_superstar");
        // The default board ranks by order count, rb1 by fans and rb2 by rating score.
        assertEquals("张师傅", text("tv_name1"));
        assertTrue(text("tv_num1").startsWith("接单量："));
        host.click("rb1");
        assertEquals("粉丝数：1", text("tv_num1"));
        host.click("rb2");
        assertEquals("王师傅", text("tv_name1"));
        assertEquals("好评分：4.8", text("tv_num1"));
        assertTrue(text("tv_num3").startsWith("好评分："));
        host.click("rb1");
        // The fans board has fewer than three entries, so third place shows 暂无 for both name and
        // number.
        assertEquals("暂无", text("tv_name3"));
        assertEquals("暂无", text("tv_num3"));
        host.click("rb2");
        // Removing worker_comments from the backend state empties the rating data; the following
        // rb2 tap reloads it and gets the no-data toast and an empty-board text.
        Backend.state.remove("worker_comments");
        host.click("rb2");
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screen().contains("暂无排行数据"));
    }

    @Test
    public void aWorkerWithoutTeamOrLeaveSeesNeither() {
        host = Login.start();
        Login.logIn(host, "13800000003");
        // btn_know dismisses the prompt shown after login; this worker's screen dump then has no
        // tv_qingjia or iv_tuandui ids at all.
        host.click("btn_know");
        assertTrue(host.screen().contains("王师傅"));
        assertFalse(host.screen().contains("tv_qingjia"));
        assertFalse(host.screen().contains("iv_tuandui"));
    }
}
