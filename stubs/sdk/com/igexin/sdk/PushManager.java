// Stand-in for the GeTui push SDK: gives the app a client id and hands it, and the messages a sender addresses to it, to the app's push service.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    static final String EXTRA_CLIENT_ID = "standin.clientid";
    static final String EXTRA_PAYLOAD = "standin.payload";
    static final String EXTRA_TASK_ID = "standin.taskid";

    private static final PushManager instance = new PushManager();
    private Context context;
    private Class<? extends GTIntentService> service;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Registers the app's service; as on a phone, it then receives the device's client id. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.service = service;
        context.startService(new Intent(context, service).putExtra(EXTRA_CLIENT_ID, getClientid(context)));
    }

    /** The device's client id: made once, then kept. */
    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("standin.getui", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).commit();
        }
        return cid;
    }

    /** Delivers a passthrough message to the registered service, as the push channel does. */
    public void deliver(String taskId, byte[] payload) {
        if (context == null || service == null) return;
        context.startService(new Intent(context, service).putExtra(EXTRA_TASK_ID, taskId).putExtra(EXTRA_PAYLOAD, payload));
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return taskId != null && messageId != null;
    }
}
