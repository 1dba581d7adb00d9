/*
 * Receives the payment SDK's result intent through the application's shared API object; a
 * successful pay response is rebroadcast to the rest of the app, and the activity finishes after
 * every response.
 */
package com.mimefen.repairmanager2.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mimefen.repairmanager2.MyApplication;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == 0) {
            sendBroadcast(new Intent("pay_sucess"));
        }
        finish();
    }
}
