/*
 * Keeps only the status entry of the raw map; a null map leaves resultStatus null, which
 * ResultCode treats as unknown.
 */
package com.model.vip.pay.alipay;

import java.util.Map;

/**
 * The map PayTask.payV2 returns; resultStatus is Alipay's status code (see ResultCode).
 */
public class AliPayResult {

    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
