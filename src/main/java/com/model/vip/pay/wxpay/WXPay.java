/*
 * Singleton WeChat pay channel. pay stores the callback, creates and registers an API handle for
 * the order's appid, and sends the signed request. WXPayEntryActivity later gets that handle
 * through getWXApi and forwards the response to onResp, which reports once and drops the callback.
 * pay must run before a response arrives; otherwise onResp finds no callback and ignores it.
 */
package com.model.vip.pay.wxpay;

import android.app.Activity;
import android.content.Context;

import com.model.vip.pay.IPayStrategy;
import com.model.vip.pay.PayHelper;
import com.model.vip.pay.callback.IPayCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends the pay request to WeChat; WeChat answers through WXPayEntryActivity, which hands the
 * result to onResp.
 */
public class WXPay implements IPayStrategy<WXPayImpl> {

    private static WXPay mWXPay;
    private IWXAPI mWXApi;
    private IPayCallback mCallback;

    /**
     * Lazily created single instance, so the entry activity reaches the same callback and API
     * handle that pay stored.
     */
    public static WXPay get() {
        if (mWXPay == null) {
            mWXPay = new WXPay();
        }
        return mWXPay;
    }

    @Override
    public void pay(Activity activity, WXPayImpl payInfo, IPayCallback callback) {
        mCallback = callback;
        mWXApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), payInfo.getAppid());
        mWXApi.registerApp(payInfo.getAppid());

        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.packageValue = payInfo.getPackageValue();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.sign = payInfo.getSign();
        mWXApi.sendReq(req);
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }

    /**
     * WeChat's errCode: 0 paid, -2 cancelled by the user, anything else failed.
     */
    public void onResp(int errCode, String errStr) {
        if (mCallback == null) {
            return;
        }
        if (errCode == 0) {
            mCallback.success();
        } else if (errCode == -2) {
            mCallback.cancel();
        } else {
            mCallback.failed(errCode, errStr);
        }
        // Cleared after reporting, so a repeated response cannot fire the callback a second time.
        mCallback = null;
    }

    public static boolean isWeChatInstalled(Context context) {
        return PayHelper.isAppInstalled(context, "com.tencent.mm");
    }
}
