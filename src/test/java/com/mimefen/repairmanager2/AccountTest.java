/*
 * Robolectric tests that drive the app through a Host, act on screens by view id name, and assert
 * on toasts, views, shared preferences and the Backend's JSON records. Most tests start from
 * home(); the rest call Login.start and logIn directly because they change backend state before
 * logging in. Waits go through until, and backend checks read fields as strings, such as isorder
 * "0" or "1".
 */
package com.mimefen.repairmanager2;

import static com.mimefen.repairmanager2.Login.logIn;
import static com.mimefen.repairmanager2.Login.until;
import static com.mimefen.repairmanager2.MerchantOrderTest.rows;
import static com.mimefen.repairmanager2.MerchantOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mimefen.repairmanager2.activity.EdituserWebActivity;
import com.mimefen.repairmanager2.activity.LoginActivity;
import com.mimefen.repairmanager2.activity.MyInfoActivity;
import com.mimefen.repairmanager2.activity.MySettingActivity;
import com.mimefen.repairmanager2.activity.NoticeActivity;
import com.mimefen.repairmanager2.activity.RepairMainActivity;
import com.mimefen.repairmanager2.activity.SugestionActivity;
import com.mimefen.repairmanager2.activity.TuijianrenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import standin.backend.Backend;
import standin.host.Host;

/** The home tab's own jobs (worker 101 unless said). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /** A worker on the home tab, his profile loaded. */
    static Host home(String phone) {
        Host h = Login.start();
        logIn(h, phone);
        // The pattern match also covers a top screen without this view: findViewById returns null
        // and instanceof is false, so waiting continues.
        until(h, () -> h.top().findViewById(R.id.tv_user_phone) instanceof TextView t && t.length() > 0);
        return h;
    }

    @Test
    public void dutySwitchStartsAndStopsWork() {
        Host h = home("13800000001");
        h.click("iv_work");
        // The first click starts work, so the backend's isorder becomes "0" and the switch shows
        // the on image; the second click reverses both, to "1" and off.
        until(h, () -> "0".equals(Backend.find("workers", 101).get("isorder").getAsString()));
        assertEquals("开工成功，可以接单了", ShadowToast.getTextOfLatestToast());
        // getCreatedFromResId checks which resource the background came from, not merely that one
        // is set.
        assertEquals(R.mipmap.on, shadowOf(h.view("iv_work").getBackground()).getCreatedFromResId());
        h.click("iv_work");
        until(h, () -> "1".equals(Backend.find("workers", 101).get("isorder").getAsString()));
        assertEquals("已收工，暂停接单", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.off, shadowOf(h.view("iv_work").getBackground()).getCreatedFromResId());
    }

    @Test
    public void settingsLogOutClearsTheStack() {
        Host h = home("13800000001");
        // With the default version data no update prompt is showing, so the settings screen is
        // reached undisturbed.
        assertEquals(null, h.dialog());
        h.item("gv_main", 5);
        assertTrue(h.top() instanceof MySettingActivity);
        // Without a newer version the update marker on settings stays hidden.
        assertEquals(View.GONE, h.top().findViewById(R.id.img_update).getVisibility());
        h.click("latout_edituser");
        assertEquals("使用指南", text(h, "txt_title"));
        h.back();
        h.click("layout_yijian");
        assertTrue(h.top() instanceof SugestionActivity);
        h.back();
        h.click("btn_tuichu");
        // Log-out needs the dialog's confirm button; afterwards user_id reads back as the default
        // -1 and the worker's chinaid is blank on the backend.
        h.click("txt_dialog_submit_sure");
        until(h, () -> h.top() instanceof LoginActivity);
        assertEquals(-1, MyApplication.getSharedPref().getInt("user_id", -1));
        assertEquals("", Backend.find("workers", 101).get("chinaid").getAsString());
        // Back presses end with no top activity, so screens opened before log-out are not left
        // beneath the login screen.
        h.back();
        h.back();
        assertEquals(null, h.top());
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() {
        Host h = Login.start();
        // The version is raised before logging in so the check at log-in offers the update;
        // button2, the negative button, dismisses that first offer.
        Backend.state.getAsJsonObject("version").addProperty("number", "2");
        Backend.state.getAsJsonObject("version").addProperty("name", "1.1");
        logIn(h, "13800000001");
        until(h, () -> h.dialog() != null);
        h.click("button2");
        h.item("gv_main", 5);
        until(h, () -> h.top().findViewById(R.id.img_update).getVisibility() == View.VISIBLE);
        // Tapping the now visible update marker reopens the offer, and button1, the positive
        // button, starts the download.
        h.click("img_update");
        assertTrue(h.screen().contains("发现新版本 1.1"));
        h.click("button1");
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "repairmanager2-1.1.apk");
        // The apk is written to the files directory and handed to a VIEW intent through the file
        // provider URI.
        until(h, () -> h.screen().contains("intent: android.intent.action.VIEW content://com.mimefen.repairmanager2.fileprovider/update/repairmanager2-1.1.apk"));
        assertTrue(apk.length() > 0);
    }

    @Test
    public void accountUsedElsewhereIsLoggedOut() {
        Host h = Login.start();
        // Status "3" on worker 103 makes log-in end on the login screen with the other-device
        // toast and no saved user_id; restoring "1" lets the same worker reach the notice screen.
        Backend.find("workers", 103).addProperty("status", "3");
        logIn(h, "13800000003");
        until(h, () -> ShadowToast.showedToast("您的账号在不同设备登录过,请重新登录！") && h.top() instanceof LoginActivity);
        assertEquals(-1, MyApplication.getSharedPref().getInt("user_id", -1));
        Backend.find("workers", 103).addProperty("status", "1");
        logIn(h, "13800000003");
        until(h, () -> h.top() instanceof NoticeActivity);
    }

    @Test
    public void userGuideAndNoticesAreRead() {
        Host h = home("13800000001");
        h.item("gv_main", 7);
        assertTrue(h.top() instanceof EdituserWebActivity);
        assertEquals("使用指南", text(h, "txt_title"));
        assertEquals("http://app.example/index.php/Home/Public/guideToUse", shadowOf((WebView) h.top().findViewById(R.id.wv_content)).getLastLoadedUrl());
        h.back();
        // The badge counts one unread notice; opening row 1 adds this worker to notice 2's read_by
        // list, which hides that row's unread marker and finally the badge.
        assertEquals("1", text(h, "tv_num"));
        h.click("rl_tongzhi");
        ListView list = (ListView) h.view("lv_nocity");
        assertEquals(3, list.getCount());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_read).getVisibility());
        h.item("lv_nocity", 1);
        assertEquals("清明节期间服务安排", text(h, "txt_title"));
        assertEquals("http://app.example/index.php/Home/Notice/NoticeDetails?id=2", shadowOf((WebView) h.top().findViewById(R.id.wv_content)).getLastLoadedUrl());
        until(h, () -> Backend.find("notices", 2).getAsJsonArray("read_by").size() == 1);
        h.back();
        until(h, () -> list.getChildAt(1).findViewById(R.id.iv_read).getVisibility() == View.GONE);
        h.back();
        until(h, () -> h.top().findViewById(R.id.tv_num).getVisibility() == View.GONE);
    }

    @Test
    public void unreadPopupNoticeOpensAfterLogIn() {
        Host h = Login.start();
        logIn(h, "13800000003");
        // Worker 103 has an unread pop-up notice, so log-in lands on NoticeActivity; showing it
        // adds a second reader to notice 3, and btn_know continues to the home tab.
        until(h, () -> h.top() instanceof NoticeActivity);
        assertEquals("师傅安全作业须知", text(h, "tv_title"));
        assertTrue(text(h, "tv_contents").contains("高空作业须系安全带"));
        until(h, () -> Backend.find("notices", 3).getAsJsonArray("read_by").size() == 2);
        h.click("btn_know");
        assertTrue(h.top() instanceof RepairMainActivity);
    }

    @Test
    public void basicProfileShowsTheWorker() {
        Host h = home("13800000001");
        // Grid position 0 opens the profile; fields are checked only after the name has loaded.
        h.item("gv_main", 0);
        assertTrue(h.top() instanceof MyInfoActivity);
        until(h, () -> ((TextView) h.top().findViewById(R.id.tv_name)).length() > 0);
        assertEquals("张师傅", text(h, "tv_name"));
        assertEquals("全职", text(h, "tv_type"));
        assertEquals("广东省深圳市南山区科技园", text(h, "tv_address"));
        assertEquals("已认证", text(h, "tv_audit"));
    }

    @Test
    public void feedbackIsSubmittedWithPhotos() {
        Host h = home("13800000001");
        h.item("gv_main", 6);
        until(h, () -> text(h, "txt_new_function_sugestion_activity").equals("新功能建议"));
        h.click("btn_submit_sugestion_activity");
        // The toasts show validation order: the feedback type first, then the content.
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        h.click("txt_experience_exception_sugestion_activity");
        h.click("btn_submit_sugestion_activity");
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        h.type("edit_sugestion_sugestion_activity", "接单页面偶尔卡顿");
        // The counter counts characters, so the 8-character text reads 8 of a 200 limit.
        assertEquals("8/200", text(h, "txt_text_number_sugestion_activity"));
        h.click("img_add_photo_sugestion_activity");
        // Once the photo step's dialog closes, submitting returns home, and the stored record
        // holds the chosen type, the text and three image URLs that each resolve to an uploaded
        // file.
        until(h, () -> h.dialog() == null);
        h.click("btn_submit_sugestion_activity");
        until(h, () -> h.top() instanceof RepairMainActivity);
        JsonObject f = Backend.state.getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("体验问题", f.get("type_name").getAsString());
        assertEquals("接单页面偶尔卡顿", f.get("contents").getAsString());
        assertEquals(3, f.getAsJsonArray("images").size());
        for (JsonElement url : f.getAsJsonArray("images")) assertNotNull(Backend.uploaded(url.getAsString()));
    }

    @Test
    public void recommendSavesTheQrCodeAndListsReferrals() {
        Host h = home("13800000001");
        h.item("gv_main", 1);
        until(h, () -> ((ImageView) h.view("iv_background")).getDrawable() != null);
        // The copy to save is downloaded on a thread of the screen's own, which settle does not wait for.
        until(h, () -> ReflectionHelpers.getField(h.top(), "bitmap") != null);
        h.click("iv_click");
        // The toast names the saved file after a fixed prefix, which is stripped to check the file
        // exists and is non-empty.
        String saved = ShadowToast.getTextOfLatestToast().replace("图片保存为", "");
        assertTrue(new File(saved).length() > 0);
        h.click("tv_tui");
        // Worker 101 has two referrals, listed with masked phone numbers and order counts.
        until(h, () -> rows(h, "lv_tuijian") == 2);
        assertTrue(h.screen().contains("tv_name  TextView  \"139****5678\""));
        assertTrue(h.screen().contains("订单数：2"));
        h.item("lv_tuijian", 0);
        assertTrue(h.top() instanceof TuijianrenActivity);
        // The referral's detail lists its two orders with count and total, and a particular
        // customer name from the backend data must be absent.
        until(h, () -> rows(h, "listView_work") == 2);
        assertEquals("139****5678", text(h, "tv_title"));
        assertEquals("2", text(h, "tv_order"));
        assertEquals("380.00", text(h, "tv_money"));
        assertFalse(h.screen().contains("刘女士"));
    }

    @Test
    public void workerWithoutReferralsSeesNone() {
        Host h = Login.start();
        logIn(h, "13800000004");
        until(h, () -> h.top() instanceof NoticeActivity);
        h.click("btn_know");
        h.item("gv_main", 1);
        h.click("tv_tui");
        // Worker 104 has no referrals, so the list stays empty; he also meets a notice at log-in
        // that btn_know dismisses.
        assertEquals(0, rows(h, "lv_tuijian"));
    }
}
