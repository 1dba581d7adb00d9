// Stand-in for the old WeChat SDK: a payment request for an order the server prepaid.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }

    @Override
    public boolean checkArgs() {
        for (String s : new String[]{appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign}) {
            if (s == null || s.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
