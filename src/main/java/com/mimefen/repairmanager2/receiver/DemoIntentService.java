/*
 * Handles callbacks from the igexin push SDK through GTIntentService. It stores the client id it
 * is given, and for each transmitted payload it parses JSON, reads MsgType and dispatches on it.
 * Depending on the type, a branch shows a toast, sends an app broadcast, calls a GlobleController
 * notify method, plays a clip through the static playVoice, clears login prefs, or opens a screen.
 * Each type starting with Notifi opens an activity, guarded by isTopActivity so that a screen
 * already in front is not started again. playVoice and stopVoice share one static MediaPlayer
 * reference.
 */
package com.mimefen.repairmanager2.receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.activity.AfterOrderActivity;
import com.mimefen.repairmanager2.activity.CertificationInfoActivity;
import com.mimefen.repairmanager2.activity.EdituserWebActivity;
import com.mimefen.repairmanager2.activity.LoginActivity;
import com.mimefen.repairmanager2.activity.MySnapActivity;
import com.mimefen.repairmanager2.activity.OrderDetailActivity;
import com.mimefen.repairmanager2.activity.PaySucccseActivity;
import com.mimefen.repairmanager2.activity.QingjiaInfoActivity;
import com.mimefen.repairmanager2.activity.RepairMainActivity;
import com.mimefen.repairmanager2.activity.ShangHuOrderActivity;
import com.mimefen.repairmanager2.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class DemoIntentService extends GTIntentService {
    /**
     * Static, so it is shared by every playVoice and stopVoice call; it holds the most recently
     * created player until that player completes or stopVoice releases it.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * Maps chooseMp values 1 to 6 onto one raw sound resource each, creates a player for it and
     * starts it. For example, playVoice(context, 4) creates and starts the zhifuchenggong clip. In
     * this class the callers pass 1, 2, 3, 4 and 5. MediaPlayer.create returns null when the
     * resource can't be prepared, and that case ends in the catch below.
     */
    public static void playVoice(Context context, int chooseMp) {
        try {
            switch (chooseMp) {
                case 1://认证未通过
                    mediaPlayer = MediaPlayer.create(context, R.raw.renzhengweitongguo);
                    break;
                case 2://审核通过/未通过
                    mediaPlayer = MediaPlayer.create(context, R.raw.shenhetongguo);
                    break;
                case 3://有新的商户订单提醒
                    mediaPlayer = MediaPlayer.create(context, R.raw.shanghudingdan);
                    break;
                case 4://支付成功
                    mediaPlayer = MediaPlayer.create(context, R.raw.zhifuchenggong);
                    break;
                case 5://有新的用户订单提醒
                    mediaPlayer = MediaPlayer.create(context, R.raw.yonghudingdan);
                    break;
                case 6://有新的售后订单提醒
                    mediaPlayer = MediaPlayer.create(context, R.raw.shouhoudingdan);
                    break;
                // Any other value creates nothing and leaves mediaPlayer as it was; if it is null,
                // the start() call below throws and the catch handles it.
                default:
                    break;
            }
            // The completion listener is set after start(); when the clip ends, the finished
            // player is released and the static reference is cleared if it still points to it.
            mediaPlayer.start();
            // 播放完毕后释放
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    // Example: clip A is playing, then a second playVoice stores clip B in the
                    // field. When A finishes, arg0 is A, not the field, so only A is released and
                    // B stays referenced.
                    if (arg0 == mediaPlayer) {
                        mediaPlayer = null;
                    }
                    arg0.release();
                }
            });

        } catch (Exception e) {
            // Any exception from creating or starting the player, including a NullPointerException
            // from a null player, is printed, and the call returns with no sound.
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the current player, then clears the field. When nothing is held it does
     * nothing, so a second call in a row has no effect.
     */
    public static void stopVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        // Stores the push client id under client_id in user_file_name with a synchronous commit().
        // The WorkerDisable, NotifiWorkerDisable and anotherplace branches below carry a client_id
        // value across their pref clears.
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_file_name", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("client_id", s).commit();
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // 获取透传（payload）数据
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        // Feedback is sent for every message before the payload is checked, so a message with a
        // null payload is still acknowledged.
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        if (payload != null) {
            // The bytes are decoded with the platform's default charset.
            String data = new String(payload);
            try {
                // The screen is lit before parsing, so a payload that fails to parse still wakes
                // the screen even though no branch runs.
                Tools.lightUpScreen(context);
                JSONObject jsonObject = new JSONObject(data);
                //订单消息，支付消息
                String msgType = jsonObject.getString("MsgType");
                // LeaveID, OrderID and NoticeID are optional and default to -1; a value that is
                // present but can't be read as an int throws JSONException. For
                // {"MsgType":"NotifiBusinessArrive","MsgContent":""}, orderid stays -1 and the
                // screen receives the extra "-1".
                int leaveid = -1;
                if (jsonObject.has("LeaveID"))
                    leaveid = jsonObject.getInt("LeaveID");
                int orderid = -1;
                if (jsonObject.has("OrderID"))
                    orderid = jsonObject.getInt("OrderID");
                int noticeid = -1;
                if (jsonObject.has("NoticeID"))
                    noticeid = jsonObject.getInt("NoticeID");
                // MsgType and MsgContent are required: getString throws JSONException when either
                // is missing, and that skips all the dispatch below.
                String MsgContent = jsonObject.getString("MsgContent");

                // Matching on msgType is exact and case-sensitive. A type that matches no branch
                // does nothing beyond lighting the screen.
                if (msgType.equals("NewsOrder")) {//新抢到的订单
                    GlobleController.getInstance().notifyNewOrder();
                    Tools.toast(context, context.getResources().getString(R.string.new_order));
                } else if (msgType.equals("paysuccessful")) {//用户已支付
                    Tools.toast(context, context.getResources().getString(R.string.pay_order));
                    Intent intentPay = new Intent("pay_success");
                    // Payment is announced by broadcast and voice clip 4, with no GlobleController
                    // call.
                    context.sendBroadcast(intentPay);
                    playVoice(context, 4);
                } else if (msgType.equals("quxiaoorder")) {//用户已取消订单
                    // Cancellation and system assignment only notify the controller and show a
                    // toast; they send no broadcast and play no sound.
                    GlobleController.getInstance().notifycancelOrder();
                    Tools.toast(context, context.getResources().getString(R.string.cancel_order));
                } else if (msgType.equals("Systemassignorder")) {//系统给你派单了
                    GlobleController.getInstance().notifysystemForm();
                    Tools.toast(context, context.getResources().getString(R.string.systemorder));
                } else if (msgType.equals("refreshorder")) {//刷新首页
                    // Same controller call as NewsOrder, but with no toast.
                    GlobleController.getInstance().notifyNewOrder();
                } else if (msgType.equals("Customerservice")) {//客服改派
                    // Same controller call as Systemassignorder, but with no toast.
                    GlobleController.getInstance().notifysystemForm();
                } else if (msgType.equals("approvedsuccessful")) {//审核通过消息
                    Tools.toast(context, context.getResources().getString(R.string.pass));
                    Intent passIntent = new Intent("pass.broadcast.action");
                    context.sendBroadcast(passIntent);
                    // Both a broadcast and the controller are notified. Clip 2 is also played for
                    // Notthrough.
                    GlobleController.getInstance().notifyPass();
                    playVoice(context, 2);
                } else if (msgType.equals("AppointBusiness")) {//在职状态下有商户订单提醒
                    // Shows fixed text instead of MsgContent. This branch, AppointAgainBusiness
                    // and AppointOrder all send appoint.business.broadcast.action and call
                    // notifiAppointBusiness, so a receiver for that action hears all three kinds
                    // of order.
                    Tools.toast(context, "您有新的商户订单，请及时处理");
                    Intent passIntent = new Intent("appoint.business.broadcast.action");
                    context.sendBroadcast(passIntent);
                    GlobleController.getInstance().notifiAppointBusiness();
                    playVoice(context, 3);
                } else if (msgType.equals("NotifiAppointBusiness")) {//在职状态下有商户订单提醒（不在首页）

                    // Opens the main screen only when it is not already the top activity.
                    if (!isTopActivity(context, RepairMainActivity.class)) {
                        Intent intent = new Intent(context, RepairMainActivity.class);
                        // NEW_TASK is required to start an activity from a service context.
                        // CLEAR_TOP closes any activities stacked above an existing instance of
                        // the target.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                } else if (msgType.equals("SendRemind")) {//商户订单提醒
                    // The toast shows the server's MsgContent, and no clip is played, unlike the
                    // Appoint branches.
                    Tools.toast(context, MsgContent);
                    Intent passIntent = new Intent("appoint.business.broadcast.action");
                    context.sendBroadcast(passIntent);
                    GlobleController.getInstance().notifiAppointBusiness();

                } else if (msgType.equals("NotifiSendRemind")) {//在职状态下有商户订单提醒（不在首页）

                    // Opens the main screen with the same guard and flags as
                    // NotifiAppointBusiness.
                    if (!isTopActivity(context, RepairMainActivity.class)) {
                        Intent intent = new Intent(context, RepairMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                } else if (msgType.equals("AppointAgainBusiness")) {//在职状态下有售后订单提醒
                    Tools.toast(context, "您有新的售后订单，请及时处理");
                    Intent passIntent = new Intent("appoint.business.broadcast.action");
                    context.sendBroadcast(passIntent);
                    GlobleController.getInstance().notifiAppointBusiness();
                    playVoice(context, 3);
                } else if (msgType.equals("NotifiAppointAgainBusiness")) {//在职状态下有售后（不在售后页面）

                    if (!isTopActivity(context, AfterOrderActivity.class)) {
                        Intent intent = new Intent(context, AfterOrderActivity.class);
                        // OrderId is put as a String, so orderid -1 becomes "-1"; the receiving
                        // screen has to read it with getStringExtra.
                        intent.putExtra("OrderId", orderid + "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                } else if (msgType.equals("AppointOrder")) {//在职状态下有用户订单提醒
                    Tools.toast(context, "您有新的用户订单，请及时处理");
                    Intent passIntent = new Intent("appoint.business.broadcast.action");
                    context.sendBroadcast(passIntent);
                    GlobleController.getInstance().notifiAppointBusiness();
                    playVoice(context, 5);
                } else if (msgType.equals("NotifiAppointOrder")) {//在职状态下有用户订单提醒（不在订单详情）

                    if (!isTopActivity(context, OrderDetailActivity.class)) {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        // Here OrderId is put as an int, unlike the String OrderId extras in the
                        // other branches, so OrderDetailActivity has to read it with getIntExtra.
                        intent.putExtra("OrderId", orderid);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                } else if (msgType.equals("WorkerNotice")) {//师傅公告
                    Tools.toast(context, "有新的公告消息了");
                    // Notices use their own action, worker.notice.broadcast.action, not the shared
                    // appoint.business action.
                    Intent passIntent = new Intent("worker.notice.broadcast.action");
                    context.sendBroadcast(passIntent);
                    GlobleController.getInstance().WorkerNotice();
                } else if (msgType.equals("NotifiWorkerNotice")) {//师傅公告（不在公告详情）

                    if (!isTopActivity(context, EdituserWebActivity.class)) {
                        Intent intent = new Intent(context, EdituserWebActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // noticeid is sent as a String id, "-1" when NoticeID was absent, together
                        // with a fixed title.
                        intent.putExtra("id", noticeid + "");
                        intent.putExtra("title", "公告消息");
                        context.startActivity(intent);
                    }
                } else if (msgType.equals("CustomerPay")) {//用户已支付
                    // CustomerPay and OrderAgainPay send the same action with no extras and make
                    // the same controller call, so a receiver gets nothing from this intent that
                    // tells the two apart.
                    Intent passIntent = new Intent("CustomerPay");
                    context.sendBroadcast(passIntent);
                    GlobleController.getInstance().CustomerPay();
                } else if (msgType.equals("NotifiCustomerPay")) {//用户已支付（不在支付成功页面）
                    if (!isTopActivity(context, PaySucccseActivity.class)) {
                        Intent intent = new Intent(context, PaySucccseActivity.class);
                        // Only NEW_TASK is set here, with no CLEAR_TOP, and no order id extra is
                        // passed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else if (msgType.equals("OrderAgainPay")) {//售后用户已支付
                    Intent passIntent = new Intent("CustomerPay");
                    context.sendBroadcast(passIntent);
                    GlobleController.getInstance().CustomerPay();
                } else if (msgType.equals("NotifiOrderAgainPay")) {//售后用户已支付（不在支付成功页面）
                    if (!isTopActivity(context, PaySucccseActivity.class)) {
                        Intent intent = new Intent(context, PaySucccseActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else if (msgType.equals("BusinessArrive")) {//到达商户确认到达更新中
                    Intent passIntent = new Intent("appoint.business.broadcast.action");
                    context.sendBroadcast(passIntent);
                    // BusinessArrive calls businessArrive, while BusinessOver and both
                    // Edit...Ordertime types below call businessEnd.
                    GlobleController.getInstance().businessArrive();
                } else if (msgType.equals("NotifiBusinessArrive")) {//到达商户确认到达更新中（不在订单详情）

                    if (!isTopActivity(context, ShangHuOrderActivity.class)) {
                        Intent intent = new Intent(context, ShangHuOrderActivity.class);
                        intent.putExtra("OrderId", orderid + "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else if (msgType.equals("WorkerLeavePass")) {//销假成功
                    Intent passIntent = new Intent("appoint.business.broadcast.action");
                    context.sendBroadcast(passIntent);
                    GlobleController.getInstance().WorkerLeavePass();
                } else if (msgType.equals("NotifiWorkerLeavePass")) {//销假成功（不在请假详情）
                    if (!isTopActivity(context, QingjiaInfoActivity.class)) {
                        Intent intent = new Intent(context, QingjiaInfoActivity.class);
                        // leaveid is passed as a String under the key id, "-1" when LeaveID was
                        // absent.
                        intent.putExtra("id", leaveid + "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else if (msgType.equals("WorkerLeaveRefuse")) {//销假不成功
                    Intent passIntent = new Intent("appoint.business.broadcast.action");
                    context.sendBroadcast(passIntent);
                    // A refusal sends the same broadcast and makes the same WorkerLeavePass
                    // controller call as the pass branch; only the message type differs.
                    GlobleController.getInstance().WorkerLeavePass();
                } else if (msgType.equals("NotifiWorkerLeaveRefuse")) {//销假不成功（不在请假详情）
                    if (!isTopActivity(context, QingjiaInfoActivity.class)) {
                        Intent intent = new Intent(context, QingjiaInfoActivity.class);
                        intent.putExtra("id", leaveid + "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else if (msgType.equals("WorkerDisable")) {//被系统停用通知
                    Tools.toast(context, "您的账号已被禁用！");
                    // Prefs but client_id are cleared and every activity is finished before the
                    // login screen opens, so login starts with no earlier session state.
                    String cid = MyApplication.getSharedPref().getString("client_id", null);
                    // If client_id was never stored, cid is null, and putString with a null value
                    // removes the key instead of keeping it.
                    MyApplication.getSharedPref().edit().clear().putString("client_id", cid).commit();//清除登录标志
                    MyApplication.getInstance().finishActivities();
                    if (!isTopActivity(context, LoginActivity.class)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    // end.work is broadcast last, after prefs are cleared and activities are
                    // finished; endorder sends the same action.
                    Intent passIntent = new Intent("end.work.broadcast.action");
                    context.sendBroadcast(passIntent);
                } else if (msgType.equals("NotifiWorkerDisable")) {//被系统停用通知（不在登录页）
                    Tools.toast(context, "您的账号已被禁用！");
                    // The same steps as WorkerDisable; the two types are handled identically.
                    String cid = MyApplication.getSharedPref().getString("client_id", null);
                    MyApplication.getSharedPref().edit().clear().putString("client_id", cid).commit();//清除登录标志
                    MyApplication.getInstance().finishActivities();
                    if (!isTopActivity(context, LoginActivity.class)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    Intent passIntent = new Intent("end.work.broadcast.action");
                    context.sendBroadcast(passIntent);
                } else if (msgType.equals("BusinessOver")) {//确认完成使用中
                    Intent passIntent = new Intent("appoint.business.broadcast.action");
                    context.sendBroadcast(passIntent);
                    GlobleController.getInstance().businessEnd();
                } else if (msgType.equals("NotifiBusinessOver")) {//确认完成使用中（不在订单详情）

                    if (!isTopActivity(context, ShangHuOrderActivity.class)) {
                        Intent intent = new Intent(context, ShangHuOrderActivity.class);
                        intent.putExtra("OrderId", orderid + "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                } else if (msgType.equals("EditAgainOrdertime")) {//售后上门时间修改提示
                    Intent passIntent = new Intent("appoint.business.broadcast.action");
                    context.sendBroadcast(passIntent);
                    GlobleController.getInstance().businessEnd();
                } else if (msgType.equals("NotifiEditAgainOrdertime")) {//售后上门时间修改提示

                    if (!isTopActivity(context, AfterOrderActivity.class)) {
                        Intent intent = new Intent(context, AfterOrderActivity.class);
                        intent.putExtra("OrderId", orderid + "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                } else if (msgType.equals("EditOrdertime")) {//下单上门时间修改提示
                    Intent passIntent = new Intent("appoint.business.broadcast.action");
                    context.sendBroadcast(passIntent);
                    GlobleController.getInstance().businessEnd();
                } else if (msgType.equals("NotifiEditOrdertime")) {//下单上门时间修改提示

                    if (!isTopActivity(context, ShangHuOrderActivity.class)) {
                        Intent intent = new Intent(context, ShangHuOrderActivity.class);
                        intent.putExtra("OrderId", orderid + "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                } else if (msgType.equals("Notifihome")) {//不在首页时打开首页
                    // Opens the main screen with the same guard and flags as
                    // NotifiAppointBusiness.
                    if (!isTopActivity(context, RepairMainActivity.class)) {
                        Intent intent = new Intent(context, RepairMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                } else if (msgType.equals("anotherplace")) {//异地登录
                    Tools.toast(context, context.getResources().getString(R.string.unusualLogin));
                    String cid = MyApplication.getSharedPref().getString("client_id", null);
                    // Unlike the disable branches, the prefs are cleared completely. client_id is
                    // written back afterwards, after finishActivities, through the context's
                    // user_file_name prefs, the file onReceiveClientId writes to.
                    MyApplication.getSharedPref().edit().clear().commit();//清除登录标志
                    MyApplication.getInstance().finishActivities();
                    context.getSharedPreferences("user_file_name", Context.MODE_PRIVATE).edit().putString("client_id", cid).commit();//存储客户端id
                    if (!isTopActivity(context, LoginActivity.class)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    Intent passIntent = new Intent("end.work.broadcast.action");
                    context.sendBroadcast(passIntent);
                } else if (msgType.equals("NotifiNewsOrder")) {

                    if (!isTopActivity(context, MySnapActivity.class)) {
                        Intent intent = new Intent(context, MySnapActivity.class);
                        // RESET_TASK_IF_NEEDED is set here instead of CLEAR_TOP, and no extras are
                        // passed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);
                    }
                } else if (msgType.equals("startorder")) {//师傅开工
                    Tools.toast(context, context.getResources().getString(R.string.start_work));
                    // isWork true is committed synchronously before start.work is broadcast, so
                    // receivers that read the flag see the new value.
                    MyApplication.getSharedPref().edit().putBoolean("isWork", true).commit();
                    Intent passIntent = new Intent("start.work.broadcast.action");
                    context.sendBroadcast(passIntent);
                } else if (msgType.equals("endorder")) {//师傅收工

                    Tools.toast(context, context.getResources().getString(R.string.end_work));
                    // The mirror of startorder: isWork false is committed before end.work is
                    // broadcast.
                    MyApplication.getSharedPref().edit().putBoolean("isWork", false).commit();
                    Intent passIntent = new Intent("end.work.broadcast.action");
                    context.sendBroadcast(passIntent);
                } else if (msgType.equals("Notthrough")) {//审核未通过消息
                    Tools.toast(context, context.getResources().getString(R.string.no_pass));
                    Intent passIntent = new Intent("no.pass.broadcast.action");
                    context.sendBroadcast(passIntent);
                    // Plays clip 2, the same clip as approvedsuccessful; clip 1 is used only by
                    // NotifiNotthrough.
                    playVoice(context, 2);
                } else if (msgType.equals("NotifiNotthrough")) {

                    if (!isTopActivity(context, CertificationInfoActivity.class)) {
                        Intent intent = new Intent(context, CertificationInfoActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        // The clip plays only when the certification screen had to be opened, not
                        // when it was already in front.
                        playVoice(context, 1);
                    }
                } else if (msgType.equals("Notifiworkerdeleteorder")) {

                    if (!isTopActivity(context, OrderDetailActivity.class)) {
                        // No OrderId extra is passed, unlike NotifiAppointOrder, which also opens
                        // OrderDetailActivity.
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);
                    }
                }
            } catch (JSONException e) {
                // Only JSONException is caught here. A missing required field or malformed JSON
                // ends handling with a printed stack trace, while other exceptions, such as one
                // from starting an activity, are not caught by this handler.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    /**
     * Reports whether cls is the top activity of the most recent running task by asking
     * ActivityManager for a single task and comparing class names.
     */
    private boolean isTopActivity(Context context, Class<?> cls) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On recent Android releases, getRunningTasks returns only the caller's own tasks, so this
        // check sees this app's screens.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        // With no running task, nothing is on top.
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        // Substring match on the fully qualified name. For example, a top activity of
        // com.mimefen.repairmanager2.activity.LoginActivity with cls LoginActivity gives true, and
        // a top activity from another package gives false.
        String topActivity = runningTaskInfo.topActivity.getClassName();
        if (topActivity.contains(cls.getName())) {
            return true;
        } else {
            return false;
        }
    }
}
