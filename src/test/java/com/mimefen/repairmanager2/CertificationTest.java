/*
 * Covers the account steps around being allowed to take orders: a new phone certifying with ID
 * photos, address and personal data and then choosing skills, the prompts an uncertified worker
 * meets, a refused-certification push, registration by job type and area, and editing a certified
 * worker's skills. Each test starts from a reset backend through Login.start or home. Views are
 * driven by id, and toasts are read through ShadowToast. The saved workers records are checked
 * against what was entered. pickPhoto is the shared step for filling an image slot.
 */
package com.mimefen.repairmanager2;

import static com.mimefen.repairmanager2.AccountTest.home;
import static com.mimefen.repairmanager2.Login.logIn;
import static com.mimefen.repairmanager2.Login.until;
import static com.mimefen.repairmanager2.MerchantOrderTest.rows;
import static com.mimefen.repairmanager2.MerchantOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.mimefen.repairmanager2.activity.CertificationActivity;
import com.mimefen.repairmanager2.activity.CertificationInfoActivity;
import com.mimefen.repairmanager2.activity.JinengActivity;
import com.mimefen.repairmanager2.activity.NewCertificationActivity;
import com.mimefen.repairmanager2.activity.RepairMainActivity;
import com.mimefen.repairmanager2.activity.Skill2Activity;
import com.mimefen.repairmanager2.activity.SkillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.backend.Backend;
import standin.host.Host;

/** Certification, registration and skills. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * Taps the slot, picks through bt_photo and blocks until the picker dialog is gone, so the
     * photo is in place before the next tap.
     */
    private static void pickPhoto(Host h, String slot) {
        h.click(slot);
        h.click("bt_photo");
        until(h, () -> h.dialog() == null);
    }

    @Test
    public void newWorkerCertifiesAndIsUnderReview() {
        Host h = Login.start();
        logIn(h, "13800000002");
        until(h, () -> h.top() instanceof NewCertificationActivity);
        // An empty form is refused at once with the first missing-field toast, which is why no
        // wait is needed here.
        h.click("btn_certification");
        assertEquals("请上传身份证正面照!", ShadowToast.getTextOfLatestToast());
        pickPhoto(h, "identity_front");
        pickPhoto(h, "identity_back");
        h.click("ll_address");
        // The address is found by a search, and the first suggestion fills tv_address with the
        // full address.
        h.type("et_search", "海德");
        h.click("tv_search");
        h.item("lv_address", 0);
        assertEquals("广东省深圳市南山区海德三道88号", text(h, "tv_address"));
        h.type("et_name", "李四");
        // A 14-digit ID number is entered first to get the format toast; the 18-digit one typed
        // later passes.
        h.type("et_num", "44030519900303");
        // rb_nv is saved as gender "1" and shown later as 女 on the certification screen.
        h.check("rb_nv");
        h.type("et_age", "28");
        h.type("et_work", "5");
        h.click("btn_certification");
        until(h, () -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        h.type("et_num", "440305199003030055");
        h.click("btn_certification");
        // A passing submit goes straight to skill choice, and worker 102 is saved with audit "3"
        // and both ID photos uploaded.
        until(h, () -> h.top() instanceof SkillActivity);
        JsonObject w = Backend.find("workers", 102);
        assertEquals("3", w.get("audit").getAsString());
        assertEquals("1", w.get("gender").getAsString());
        assertNotNull(Backend.uploaded(w.get("idcardpositive").getAsString()));
        assertNotNull(Backend.uploaded(w.get("idcardreverse").getAsString()));

        // Skill choice has two screens, a grid of kinds and then a list of single skills, each
        // confirmed with btn_certification and each waited for until its rows load.
        until(h, () -> rows(h, "gv_jineng") > 0);
        h.item("gv_jineng", 0);
        h.click("btn_certification");
        until(h, () -> rows(h, "lv_jineng") > 0);
        h.item("gv_txt", 0);
        h.click("btn_certification");
        // The badge's background is part of the wait because it may be set after the main screen
        // is already on top; only then is its resource compared.
        until(h, () -> h.top() instanceof RepairMainActivity && h.top().findViewById(R.id.iv_renzheng).getBackground() != null);
        assertEquals(R.mipmap.shz_icon, shadowOf(h.top().findViewById(R.id.iv_renzheng).getBackground()).getCreatedFromResId());
        // Reopening certification from the main screen reads the saved data back, including the
        // review notice, the ID number and the gender text.
        h.item("gv_main", 0);
        h.click("ll_certification");
        assertTrue(h.top() instanceof CertificationActivity);
        until(h, () -> text(h, "et_num").length() > 0);
        assertEquals("您的身份认证正在审核，无需再次认证", text(h, "tv_shenhe"));
        assertEquals("440305199003030055", text(h, "et_num"));
        assertEquals("女", text(h, "tv_sex"));
        // The front ID photo gets its own wait, as it may load after the text fields.
        until(h, () -> ((ImageView) h.view("identity_front")).getDrawable() != null);
    }

    @Test
    public void uncertifiedWorkerIsAskedToCertify() {
        Host h = Login.start();
        logIn(h, "13800000002");
        until(h, () -> h.top() instanceof NewCertificationActivity);
        // Backing out of the form raises a dialog; btn_neg dismisses it and the main screen's
        // gated entries are then tried one by one, each with its own refusal toast.
        h.click("iv_back");
        until(h, () -> h.dialog() != null);
        assertTrue(text(h, "txt_title").startsWith("认证通过后才可以接单哦"));
        h.click("btn_neg");
        h.click("iv_work");
        until(h, () -> "认证通过后才可以开工接单".equals(ShadowToast.getTextOfLatestToast()));
        h.click("tv_user_type");
        assertEquals("请先认证身份信息！", ShadowToast.getTextOfLatestToast());
        h.item("gv_main", 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("认证通过后才可以推荐分享"));
    }

    @Test
    public void refusedCertificationPushShowsTheReason() {
        Host h = home("13800000005");
        // A NotifiNotthrough push opens the refusal info screen with its reason, and going on to
        // certify carries the same reason into the form's tv_jujue.
        h.push(PushTest.message("NotifiNotthrough", "身份证照片不清晰，请重新上传"));
        assertTrue(h.top() instanceof CertificationInfoActivity);
        assertEquals("身份证照片不清晰，请重新上传", text(h, "tv_mess"));
        h.click("btn_certification");
        assertTrue(h.top() instanceof NewCertificationActivity);
        assertEquals("身份证照片不清晰，请重新上传", text(h, "tv_jujue"));
    }

    @Test
    public void registersByJobTypeAndArea() {
        Host h = Login.start();
        // The registration screen is opened directly with the phone as an extra, since this number
        // is not a registered worker.
        h.open("LoginSelectActivity", Map.of("phone", "13900000009"));
        h.click("et_code_pcd");
        // The job-type popup must show five rows before cb_job_type is checked; btn_sure then
        // writes the chosen type into et_code_pcd.
        until(h, () -> h.popup() != null && rows(h, "lv_job_type") == 5);
        h.check("cb_job_type");
        h.click("btn_sure");
        assertEquals("水电工", text(h, "et_code_pcd"));
        h.click("btn_login");
        // Submitting with a job type but no area is refused by toast.
        until(h, () -> "请选择服务区域".equals(ShadowToast.getTextOfLatestToast()));
        h.click("et_job_type");
        // Three taps on the first row descend province, city and district, giving the text
        // 广东省深圳市南山区 and district code "440305" on new worker 106.
        h.item("lv_address", 0);
        h.item("lv_address", 0);
        h.item("lv_address", 0);
        assertEquals("广东省深圳市南山区", text(h, "et_job_type"));
        h.click("btn_login");
        until(h, () -> h.top() instanceof RepairMainActivity);
        JsonObject w = Backend.find("workers", 106);
        assertEquals("13900000009", w.get("phone").getAsString());
        assertEquals("1", w.get("typelist").getAsString());
        assertEquals("440305", w.get("district").getAsString());
        // The new worker's id is also kept in shared preferences under user_id, as after a plain
        // login.
        assertEquals(106, MyApplication.getSharedPref().getInt("user_id", -1));
    }

    @Test
    public void skillsAreChosenAndShown() {
        Host h = home("13800000001");
        // For certified worker 101, tv_user_type opens JinengActivity listing the current three
        // skills.
        h.click("tv_user_type");
        assertTrue(h.top() instanceof JinengActivity);
        until(h, () -> rows(h, "gv_jineng") == 3);
        assertTrue(h.screen().contains("空调维修"));
        h.click("btn_certification");
        until(h, () -> rows(h, "gv_jineng") == 3);
        // All three kinds are selected here, yet the next screen lists one skill; after picking
        // it, skill_ids is saved as "31" and the skills screen shows one entry.
        h.item("gv_jineng", 0);
        h.item("gv_jineng", 1);
        h.item("gv_jineng", 2);
        h.click("btn_certification");
        assertTrue(h.top() instanceof Skill2Activity);
        until(h, () -> rows(h, "lv_jineng") == 1);
        // Confirming before any gv_txt row is picked is refused with a toast.
        h.click("btn_certification");
        assertEquals("请选择擅长技能！", ShadowToast.getTextOfLatestToast());
        h.item("gv_txt", 0);
        h.click("btn_certification");
        until(h, () -> h.top() instanceof RepairMainActivity);
        assertEquals("31", Backend.find("workers", 101).get("skill_ids").getAsString());
        h.click("tv_user_type");
        until(h, () -> rows(h, "gv_jineng") == 1);
        assertTrue(h.screen().contains("门锁更换"));
    }
}
