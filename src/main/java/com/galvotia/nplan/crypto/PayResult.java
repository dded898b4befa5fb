package com.galvotia.nplan.crypto;

import android.text.TextUtils;

/**
 * 支付结果: parses the string PayTask.pay returns, resultStatus={..};memo={..};result={..}; the memo is not read.
 * A field missing from the string stays null.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    /**
     * The text between the braces of key={value}; without the closing brace, the rest.
     */
    private String getValue(String content, String key) {
        int start = key.length() + 2;
        return content.endsWith("}") ? content.substring(start, content.length() - 1) : content.substring(start);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return result;
    }
}
