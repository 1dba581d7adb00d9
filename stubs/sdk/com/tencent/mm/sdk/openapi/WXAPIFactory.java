// Stand-in for the old WeChat SDK: hands out the recording WeChat stand-in.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new RecordingWXAPI(context, appId);
    }
}
