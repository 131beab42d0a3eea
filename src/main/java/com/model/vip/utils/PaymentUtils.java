/*
 * Builds the agreement consent line for the purchase screen. initPrivacyTv puts the consent text
 * before a span from generateSpan and turns on link clicks. The span's click asks the server for
 * the agreement address only at click time, then opens it in WebActivity or toasts the error, so
 * each click costs one request.
 */
package com.model.vip.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.login.create.network.entity.DevicesBean;
import com.model.common.ui.activity.WebActivity;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.ToastUtils;
import com.model.vip.network.url.VipApiService;

import retrofit2.Call;

/**
 * The VIP service agreement link of the purchase screen.
 */
public class PaymentUtils {

    /**
     * Shows "我已阅读并同意《name》" with the bracketed name as a link to the agreement.
     */
    public static void initPrivacyTv(TextView textView, String name) {
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意");
        builder.append(generateSpan("《" + name + "》"));
        textView.setText(builder);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, and
        // the link would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The text as a link that opens the VIP service agreement (its address comes from
     * /v1/page.protocol/vip) in WebActivity.
     */
    public static SpannableString generateSpan(String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The context comes from the tapped view, so the span itself holds no context;
                // both the callback and startActivity use this one.
                Context context = widget.getContext();
                RetrofitHelper.create(VipApiService.class).queryAgreement("vip").enqueue(new NetWorkCallback<DevicesBean>(context) {
                    @Override
                    protected void onSuccess(Call<DevicesBean> call, DevicesBean model) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("title", "会员服务协议");
                        intent.putExtra("showType", 1);
                        // The returned body, the agreement address, becomes the content extra; the
                        // title is fixed.
                        intent.putExtra("content", model.body);
                        context.startActivity(intent);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        ToastUtils.showMessage(context, msg);
                    }
                });
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
