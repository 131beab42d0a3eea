/*
 * Lookup from Alipay status strings to user messages; both lookups fall back when the code is not
 * in the table.
 */
package com.model.vip.pay.alipay;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay's resultStatus values and their meaning. Any other value, null included, is an unknown
 * error.
 */
public class ResultCode {

    public static final int CODE_UNKNOWN = -1;

    private static final Map<String, String> TEXTS = new HashMap<>();

    static {
        TEXTS.put("9000", "订单支付成功");
        TEXTS.put("8000", "正在处理中，支付结果未知，请查询商户订单列表中订单的支付状态");
        TEXTS.put("4000", "订单支付失败");
        TEXTS.put("5000", "重复请求");
        TEXTS.put("6001", "用户中途取消");
        TEXTS.put("6002", "网络连接出错");
        TEXTS.put("6004", "支付结果未知，请查询商户订单列表中订单的支付状态");
    }

    public static int getIntCodeByString(String code) {
        // Only known codes are parsed, so parseInt never sees bad text: "6001" gives 6001, while
        // "abc" or null gives CODE_UNKNOWN because HashMap accepts a null key and finds nothing.
        return TEXTS.containsKey(code) ? Integer.parseInt(code) : CODE_UNKNOWN;
    }

    public static String getTextByCode(String code) {
        String text = TEXTS.get(code);
        // An absent or null code gets the generic other-error text.
        return text != null ? text : "其它支付错误";
    }
}
