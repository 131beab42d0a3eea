/*
 * Payment outcome listener: success, failure with the channel's code and message, or user
 * cancellation.
 */
package com.model.vip.pay.callback;

/**
 * Result of a payment, always delivered on the main thread.
 */
public interface IPayCallback {
    void success();

    void failed(int code, String msg);

    void cancel();
}
