/*
 * Checks the login screen against a reset backend: a known phone reaches the main screen and
 * stores its user id, an unknown phone is refused by the server, the form's checks report in
 * order, and the terms link opens a web page. setUp starts a fresh Host before each test, so tests
 * share no state.
 */
package com.mimefen.repairmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mimefen.repairmanager2.activity.LoginActivity;
import com.mimefen.repairmanager2.activity.RepairMainActivity;
import com.mimefen.repairmanager2.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.host.Host;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Host host;

    @Before
    public void setUp() {
        host = Login.start();
    }

    @Test
    public void knownWorkerReachesTheMainScreen() {
        // logIn ends with the login click and does not wait, so the main screen must already be on
        // top here.
        Login.logIn(host, "13800000001");
        assertTrue(host.top() instanceof RepairMainActivity);
        assertEquals(101, MyApplication.getSharedPref().getInt("user_id", -1));
    }

    @Test
    public void unknownPhoneIsRefusedByTheServer() {
        // 13900000009 is not a registered worker, so the server refuses it and the login screen
        // stays on top.
        Login.logIn(host, "13900000009");
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksBeforeLoggingIn() {
        // Each step supplies one more input so the next toast shows the next check: empty fields,
        // invalid phone, wrong image code.
        host.click("btn_login");
        assertEquals("手机号或密码不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_phone", "12345");
        host.click("btn_login");
        assertEquals("手机号无效!", ShadowToast.getTextOfLatestToast());
        host.type("et_code_ut", "####");
        host.click("tv_get_code");
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());

        Login.requestCode(host, "13800000001");
        // Picks a six-digit code that surely differs from the one sent: 111111 if the SMS holds
        // 000000, otherwise 000000.
        host.type("et_code", "000000".equals(Backend.smsTo("13800000001")) ? "111111" : "000000");
        host.check("checkBox");
        host.click("btn_login");
        assertEquals("验证码错误!", ShadowToast.getTextOfLatestToast());
        // With the right code and check called a second time on the box, login is refused with the
        // terms toast.
        host.type("et_code", Backend.smsTo("13800000001"));
        host.check("checkBox");
        host.click("btn_login");
        assertEquals("请先阅读服务条款", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void termsOpenFromTheLoginScreen() {
        host.click("tv_provision");
        assertTrue(host.top() instanceof WebActivity);
        assertTrue(host.screen().contains("服务条款"));
    }
}
