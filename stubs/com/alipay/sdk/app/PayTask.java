// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). Alipay can't be had (billing): every order is answered unpaid, with
// resultStatus "4000" (the order failed) and the reason in "memo".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }
}
