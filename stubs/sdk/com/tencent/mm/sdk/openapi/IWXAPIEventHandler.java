// Stand-in for the old WeChat SDK: the app's entry activity that WeChat's answers are handed to.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
