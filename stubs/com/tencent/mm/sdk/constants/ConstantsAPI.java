// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.constants.ConstantsAPI): request types.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
