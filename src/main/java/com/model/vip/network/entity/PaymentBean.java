/*
 * Payment response read by field name; the JSON key "package" is a Java keyword, so SerializedName
 * maps it onto packageX instead.
 */
package com.model.vip.network.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /v1/trades.payment: body is the Alipay order string; the other fields are the signed
 * WeChat pay request.
 */
public class PaymentBean {

    public String body;
    public String appid;
    public String noncestr;
    public String sign;
    @SerializedName("package")
    public String packageX;
    public String partnerid;
    public String prepayid;
    public long timestamp;
}
