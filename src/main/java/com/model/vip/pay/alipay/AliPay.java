/*
 * Runs an Alipay payment. pay stores the activity, order and callback, then calls the SDK's
 * blocking payV2 on a new thread. The result map is posted as a message to a static main-thread
 * handler. The handler maps the status to success, cancel or failure on the stored callback.
 * Because the callback is static, the most recent pay call decides which callback receives any
 * result.
 */
package com.model.vip.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.model.vip.pay.IPayStrategy;
import com.model.vip.pay.PayHelper;
import com.model.vip.pay.callback.IPayCallback;

import java.util.Map;

public class AliPay implements IPayStrategy<AliPayImpl> {

    private AliPayImpl aliPay;
    private Activity mActivity;
    /**
     * Checked for null before each use, so a result that arrives while no callback is set is
     * dropped.
     */
    private static IPayCallback callback;
    private static final int SDK_PAY_FLAG = 6406;

    /**
     * Bound to the main looper, so callbacks run on the UI thread even though payV2 returns on a
     * worker thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResult alipayResult = new AliPayResult((Map<String, String>) msg.obj);
                    // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束页面跳转用
                    String resultInfo = alipayResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (callback != null) {
                            callback.success();
                        }
                    } else if (TextUtils.equals(resultInfo, "6001")) {
                        //取消
                        if (callback != null) {
                            callback.cancel();
                        }
                    } else {
                        // 其他值判断为支付失败
                        if (callback != null) {
                            // Any status other than the two handled above counts as failure;
                            // ResultCode turns the status string into a numeric code and a
                            // message.
                            callback.failed(ResultCode.getIntCodeByString(resultInfo), ResultCode.getTextByCode(resultInfo));
                        }
                    }
                }
            }
        }
    };

    @Override
    public void pay(Activity mActivity, AliPayImpl aliPay, IPayCallback callback) {
        this.mActivity = mActivity;
        this.aliPay = aliPay;
        AliPay.callback = callback;

        Runnable payRunnable = () -> {
            // The lambda reads the instance fields when the thread runs, not the method
            // parameters.
            PayTask alipay = new PayTask(this.mActivity);
            Map<String, String> result = alipay.payV2(this.aliPay.getPayForm(), true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // The message's what must equal SDK_PAY_FLAG, because the handler ignores any other
            // value.
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public static boolean isAlipayInstalled(Context context) {
        // Asks PayHelper whether the Alipay client app's package is installed on the device.
        return PayHelper.isAppInstalled(context, "com.eg.android.AlipayGphone");
    }
}
