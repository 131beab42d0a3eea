/*
 * Receives WeChat's result intent, lets the API handle created by WXPay.pay parse it, and forwards
 * pay responses to WXPay before closing. handleIntent runs both on first launch and when an
 * existing instance gets a new intent.
 */
package com.quaronia.audiotxt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.model.vip.pay.wxpay.WXPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat starts this activity with the result of a pay request; it hands the result to WXPay and
 * closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the new delivery.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        IWXAPI api = WXPay.get().getWXApi();
        // With no handle, because pay never ran on this WXPay instance, or with an intent the SDK
        // rejects, nothing will call onResp, so the activity closes at once.
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPay.get().onResp(resp.errCode, resp.errStr);
        }
        finish();
    }
}
