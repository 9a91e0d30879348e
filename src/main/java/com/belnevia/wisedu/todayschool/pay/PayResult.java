/*
 * Pulls only the resultStatus entry from a raw payment result map; a null map or a missing key
 * leaves the status null.
 */
package com.belnevia.wisedu.todayschool.pay;

import java.util.Map;

/**
 * 支付宝支付结果；resultStatus 为 "9000" 表示支付成功
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
