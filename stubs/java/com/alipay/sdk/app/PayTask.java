// Stand-in for com.alipay.sdk.app.PayTask (Alipay payment SDK). No Alipay payment is possible here, so
// every order answers unpaid: the user-cancelled result, resultStatus "6001", in the map form callers
// read (keys resultStatus, result, memo).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String RESULT_STATUS_CANCELED = "6001";

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /** Pays the signed order; here always the cancelled, unpaid answer. Callers run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", RESULT_STATUS_CANCELED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
