/*
 * Delivers push messages to the logged-in worker through Host.push. Each test checks what a
 * message type does to the open screens, the saved preferences and Backend data. message builds
 * the JSON and push sends it, returning the screen text, which the tests search for toast, sound
 * and view lines. Steps inside a test rely on the screen the previous step left open; for example,
 * the leave record is opened before its refusal arrives.
 */
package com.mimefen.repairmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mimefen.repairmanager2.activity.AfterOrderActivity;
import com.mimefen.repairmanager2.activity.EdituserWebActivity;
import com.mimefen.repairmanager2.activity.LoginActivity;
import com.mimefen.repairmanager2.activity.RepairMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;
import standin.host.Host;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Host host;

    @Before
    public void setUp() {
        host = Login.asWorker();
    }

    /** A push message as the start's push command builds it: type, text and id pairs (OrderID, LeaveID, NoticeID). */
    static JsonObject message(String type, String text, Object... ids) {
        JsonObject m = new JsonObject();
        m.addProperty("MsgType", type);
        m.addProperty("MsgContent", text);
        // The ids alternate key and value; an odd count reads past the end and throws, and a value
        // that is not an Integer fails the cast.
        for (int i = 0; i < ids.length; i += 2) m.addProperty((String) ids[i], (Integer) ids[i + 1]);
        return m;
    }

    /** Sends a push and returns the screen after it. */
    private String push(String type, String text, Object... ids) {
        host.push(message(type, text, ids));
        return host.screen();
    }

    @Test
    public void toastsSoundsAndBroadcastsReachTheOpenScreens() {
        String home = push("WorkerNotice", "停水通知");
        assertTrue(home.contains("toast: 有新的公告消息了"));
        // The notice badge on the main screen now reads 2.
        assertTrue(home.contains("tv_num  TextView  \"2\""));
        String shown = ((TextView) host.view("txt_vf")).getText().toString();
        // The title shown in the flipper must equal the title of the backend notice whose id the
        // opened screen received as its extra.
        host.click("vf_mainfragment");
        assertEquals(shown, Backend.find("notices", Integer.parseInt(host.top().getIntent().getStringExtra("id"))).get("title").getAsString());
        host.back();

        String paid = push("paysuccessful", "", "OrderID", 4);
        assertTrue(paid.contains("toast: 用户已支付，请查看订单"));
        assertTrue(paid.contains("sound: zhifuchenggong"));

        assertTrue(push("startorder", "").contains("toast: 您已开工，开始接单"));
        // Starting work is saved in preferences and shown by the on icon on the main screen.
        assertTrue(MyApplication.getSharedPref().getBoolean("isWork", false));
        assertEquals(R.mipmap.on, shadowOf(host.view("iv_work").getBackground()).getCreatedFromResId());

        // Grid position 4, the records button and row 0 open a leave request still marked as
        // submitted, so the refusal is seen updating a screen that is already open.
        host.item("gv_main", 4);
        host.click("tv_jilu");
        host.item("plv_qingjia", 0);
        assertTrue(host.screen().contains("\"已提交\""));
        String decided = push("WorkerLeaveRefuse", "人手不足", "LeaveID", 4);
        assertTrue(decided.contains("\"申请拒绝\""));
        // The refusal reason comes from MsgContent and is shown as text.
        assertTrue(decided.contains("\"人手不足\""));
    }

    @Test
    public void notificationsOpenTheirScreenUnlessItIsOnTop() {
        // A notification-type push opens its screen directly.
        push("NotifiWorkerNotice", "", "NoticeID", 1);
        assertTrue(host.top() instanceof EdituserWebActivity);
        assertTrue(host.screen().contains("\"公告消息\""));

        push("NotifiAppointAgainBusiness", "", "OrderID", 2001);
        Activity after = host.top();
        assertTrue(after instanceof AfterOrderActivity);
        assertTrue(host.screen().contains("花洒接口漏水"));
        push("NotifiAppointAgainBusiness", "", "OrderID", 2002);
        // A second push of this type while its screen is on top keeps the same instance instead of
        // starting another.
        assertSame(after, host.top());
    }

    @Test
    public void logInElsewhereOrDisabledLogsOut() {
        // The push client id is read first; both logouts below must remove user_id but keep this
        // value.
        String client = MyApplication.getSharedPref().getString("client_id", null);
        assertTrue(push("anotherplace", "").contains("toast: 您的账号已在其他设备登录，请重新登录"));
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse(MyApplication.getSharedPref().contains("user_id"));
        assertEquals(client, MyApplication.getSharedPref().getString("client_id", null));

        // Logs in again with another account so the disable push has a session to end.
        Login.logIn(host, "13800000001");
        assertTrue(host.top() instanceof RepairMainActivity);
        assertTrue(push("WorkerDisable", "").contains("toast: 您的账号已被禁用！"));
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse(MyApplication.getSharedPref().contains("user_id"));
        assertEquals(client, MyApplication.getSharedPref().getString("client_id", null));
        // After the disable, logging in with a different number still stores a user id.
        Login.logIn(host, "13800000003");
        assertTrue(MyApplication.getSharedPref().contains("user_id"));
    }
}
