// Stand-in for the Alipay payment SDK's PayTask (com.alipay.sdk, not served by any registry): not the
// real library. Billing stand-in: nothing is paid; every order answers "cancelled" (status 6001) in
// the SDK's result format resultStatus={..};memo={..};result={..}.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return CANCELLED;
    }
}
