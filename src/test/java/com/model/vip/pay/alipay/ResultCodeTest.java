/*
 * Checks that ResultCode maps Alipay status strings to numbers and texts, and that null or
 * non-numeric input gives CODE_UNKNOWN and a generic text.
 */
package com.model.vip.pay.alipay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResultCodeTest {

    @Test
    public void mapsAlipayStatusesAndTreatsOthersAsUnknown() {
        assertEquals(4000, ResultCode.getIntCodeByString("4000"));
        assertEquals("订单支付失败", ResultCode.getTextByCode("4000"));
        assertEquals(5000, ResultCode.getIntCodeByString("5000"));
        assertEquals("重复请求", ResultCode.getTextByCode("5000"));

        // Both null and non-digit input fall back to CODE_UNKNOWN instead of throwing.
        assertEquals(ResultCode.CODE_UNKNOWN, ResultCode.getIntCodeByString(null));
        assertEquals("其它支付错误", ResultCode.getTextByCode(null));
        assertEquals(ResultCode.CODE_UNKNOWN, ResultCode.getIntCodeByString("abc"));
    }
}
