/*
 * Strategy for running one payment kind T and reporting the outcome through the given callback.
 */
package com.model.vip.pay;

import android.app.Activity;

import com.model.vip.pay.callback.IPayCallback;

public interface IPayStrategy<T extends IPay> {
    void pay(Activity currentActivity, T pay, IPayCallback callback);
}
