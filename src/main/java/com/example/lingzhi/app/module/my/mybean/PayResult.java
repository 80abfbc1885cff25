package com.example.lingzhi.app.module.my.mybean;

import java.util.Map;

/**
 * Result of an Alipay payment: PayTask.payV2 returns a map, and the screens read its
 * "resultStatus" ("9000" means paid) and "result" entries through this class.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
