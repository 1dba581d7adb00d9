/*
 * Posts form parameters to one endpoint through a single static AsyncHttpClient with a 15-second
 * timeout.
 */
package com.mimefen.repairmanager2.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 所有 HttpUtil 请求都发往同一个接口，由参数 code 区分
 */
public class HttpUtil {
    public static final String URL = BaseHttpApi.BASE_URL + "index.php";

    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(15000);
    }

    public static void post(RequestParams params, MyJsonHttpResponseHandler handler) {
        // Returns at once, and the result arrives through the handler's callbacks.
        client.post(URL, params, handler);
    }
}
