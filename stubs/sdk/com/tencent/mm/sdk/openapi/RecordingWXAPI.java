// Stand-in for WeChat itself: it records each request it accepts (shares and payment requests) and answers a payment
// as WeChat does, by starting the app's WXPayEntryActivity with the result; it pays nothing: the user cancels.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordingWXAPI implements IWXAPI {
    private final Context context;
    private final String appId;
    private String registeredAppId;
    private final List<BaseReq> sent = new ArrayList<>();

    protected RecordingWXAPI(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        if (appId == null || appId.isEmpty() || this.appId != null && !this.appId.isEmpty() && !this.appId.equals(appId)) {
            return false;
        }
        registeredAppId = appId;
        return true;
    }

    /** Accepted only after registerApp, with valid arguments, and a payment only for the registered app. */
    @Override
    public boolean sendReq(BaseReq req) {
        if (registeredAppId == null || req == null || !req.checkArgs()
                || req instanceof PayReq && !registeredAppId.equals(((PayReq) req).appId)) {
            Log.w("WXAPI", "request refused: " + req);
            return false;
        }
        sent.add(req);
        Log.i("WXAPI", "request recorded (type " + req.getType() + ", transaction " + req.transaction + ")");
        if (req instanceof PayReq) {
            final Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                    .putExtra("_wxapi_baseresp_errcode", payResult((PayReq) req))
                    .putExtra("_wxapi_payresp_prepayid", ((PayReq) req).prepayId);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(answer);
                }
            });
        }
        return true;
    }

    /** The user's answer in WeChat's pay page: -2, cancelled. */
    protected int payResult(PayReq req) {
        return -2;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Answers other than payment give false here, while the SDK's handleIntent also passes
        // share and login responses to onResp.
        if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -2);
        resp.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
        handler.onResp(resp);
        return true;
    }

    public List<BaseReq> getSentRequests() {
        return Collections.unmodifiableList(sent);
    }
}
