// Stand-in for the old WeChat SDK: the type of a payment request and its answer.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
