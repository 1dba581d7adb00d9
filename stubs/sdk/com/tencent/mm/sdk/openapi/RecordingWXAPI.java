// Stand-in for WeChat itself: it records each request it accepts (shares and payment requests); it pays nothing, so a PayReq stays unpaid and no payment result comes back.
package com.tencent.mm.sdk.openapi;

import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordingWXAPI implements IWXAPI {
    private final String appId;
    private String registeredAppId;
    private final List<BaseReq> sent = new ArrayList<>();

    RecordingWXAPI(String appId) {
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
        return true;
    }

    public List<BaseReq> getSentRequests() {
        return Collections.unmodifiableList(sent);
    }
}
