// Stand-in for the GeTui push SDK: the service base class; each start hands the app one event.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the client-id and passthrough events are raised here, so onReceiveCommandResult and
        // the notification callbacks are never called, unlike the SDK.
        if (intent != null) {
            String cid = intent.getStringExtra(PushManager.EXTRA_CLIENT_ID);
            if (cid != null) {
                onReceiveServicePid(this, android.os.Process.myPid());
                onReceiveClientId(this, cid);
                onReceiveOnlineState(this, true);
            }
            byte[] payload = intent.getByteArrayExtra(PushManager.EXTRA_PAYLOAD);
            if (payload != null) {
                String taskId = intent.getStringExtra(PushManager.EXTRA_TASK_ID);
                onReceiveMessageData(this, new GTTransmitMessage(taskId, taskId + "-" + startId, payload));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
