package com.model.vip.pay;

/**
 * Marker for the order a payment channel pays (see IPayStrategy).
 */
public interface IPay {
}
