/*
 * Shows the same network-error toast from both failure callbacks, whether the error body is plain
 * text or JSON. Success handling comes from JsonHttpResponseHandler or from overrides.
 */
package com.mimefen.repairmanager2.util;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyJsonHttpResponseHandler extends JsonHttpResponseHandler {

    private Context context;

    public MyJsonHttpResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Tools.toast(context, "网络异常，请稍后重试");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Tools.toast(context, "网络异常，请稍后重试");
    }
}
