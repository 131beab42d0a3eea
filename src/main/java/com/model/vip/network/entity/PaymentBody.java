/*
 * Order request whose public fields are written by name into the JSON body.
 */
package com.model.vip.network.entity;

/**
 * JSON body posted to /v1/trades.payment to place an order.
 */
public class PaymentBody {

    public int goods_id;
    public String goods_type;
    public String pay_type;
    public String pay_title;
}
