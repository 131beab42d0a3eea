/*
 * Runs the launch sequence: a fullscreen splash that asks a first-time user to accept the privacy
 * terms, then chains asynchronous calls before opening the main screen. The chain is goActivity →
 * (consent dialog) → queryUmOA → queryDevices → queryDeviceNew → uploadEvent → chooseGo, each step
 * started from the previous step's callback. Failures along the way fall through to the next step,
 * or straight to chooseGo, so the user still reaches the main screen. The handler and mRunnable
 * are shared so that onDestroy can cancel the delayed navigation.
 */
package com.login.create.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.login.create.databinding.ActivitySplashBinding;
import com.login.create.entity.HomeBean;
import com.login.create.network.GetAppConfigNet;
import com.login.create.network.entity.DevicesBean;
import com.login.create.network.entity.DevicesBody;
import com.login.create.network.url.LoginApiService;
import com.login.create.utils.DevicesUtils;
import com.login.create.utils.SDKInitHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.model.common.R;
import com.model.common.base.activity.BaseActivity;
import com.model.common.network.CommonApiService;
import com.model.common.ui.activity.WebActivity;
import com.model.common.utils.common.StringUtils;
import com.model.network.base.basic.Constants;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.SharedPreferencesUtil;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import okhttp3.Response;

import retrofit2.Call;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    /**
     * Created on the main thread, so the delayed navigation runnable runs on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Kept so onDestroy can remove the pending navigation if the activity goes away before the
     * two-second delay ends.
     */
    private Runnable mRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewsAndEvents() {
        // Hides the status bar before any dialog or network work starts.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Launched again while the task already exists: just bring the existing task forward
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Finishing here stops a second launch chain from starting over the running app.
            finish();
            return;
        }
        goActivity();
    }

    /**
     * Registers this device with the backend. The returned authorization is stored for later
     * requests, and the pop_open and tryout_open flags are saved to MMKV. An empty adAuthorize is
     * sent when the ad-init call failed or returned a non-zero code.
     */
    private void queryDeviceNew(String adAuthorize) {
        DevicesBody body = new DevicesBody();
        body.imei = DevicesUtils.getDeviceIMEI(mContext);
        body.oaid = DevicesUtils.getOaId(mContext);
        body.android_id = DevicesUtils.getAndroidId(mContext);
        body.version = getVersionName(mContext);
        body.device_os = "android";
        body.device_brand = Build.BRAND;
        body.system_version = DevicesUtils.getSystemVersion(mContext);
        body.channel = DevicesUtils.getChannel(mContext);
        // Defaults to an empty string when no push id has been saved yet.
        body.push_id = (String) SharedPreferencesUtil.getData(mContext, "pushId", "");
        body.install = DevicesUtils.getUUID(mContext);
        body.ua = DevicesUtils.getUserAgent(mContext);
        body.unit_type = DevicesUtils.getDeviceModel(mContext);
        body.ad_authorize = adAuthorize;

        RetrofitHelper.create(LoginApiService.class)
                .getDevicesAccess(body)
                .enqueue(this, new NetWorkCallback<DevicesBean>(mContext) {
                    @Override
                    protected void onSuccess(Call<DevicesBean> call, DevicesBean devicesBean) {
                        // Saved before uploadEvent is called, which makes it available to the
                        // request that call sends.
                        SharedPreferencesUtil.saveData(mContext, "authorization", devicesBean.authorization);
                        uploadEvent();
                        MMKV.defaultMMKV().putBoolean("pop_open", devicesBean.pop_open);
                        MMKV.defaultMMKV().putBoolean("tryout_open", devicesBean.tryout_open);
                        Log.e("AAAA1025", "tryout_open:" + devicesBean.tryout_open);
                        Log.e("AAAA1025", "pop_open:" + devicesBean.pop_open);

                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        showToast(message);
                        // Registration failure does not block launch; the user still reaches the
                        // main screen after the delay.
                        chooseGo();
                    }
                });
    }

    /**
     * Fetches the ad-authorization value with three-second timeouts on connect, read and write, so
     * a slow server delays launch by only a few seconds. Every outcome continues to
     * queryDeviceNew.
     */
    private void queryDevices() {
        OkGo.get("http://marketing.app.example/v1/ad.v6Init")
                .connTimeOut(3000L)
                .readTimeOut(3000L)
                .writeTimeOut(3000L)
                .params("app", "luyin")
                .params("channel", DevicesUtils.getChannel(mContext))
                .params("version", getVersionName(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        Log.e("AAAA1347","s:"+s);
                        HomeBean bean = JSONObject.parseObject(s, HomeBean.class);
                        String adAuthorize = "";
                        // Only code 0 supplies a value; any other code keeps adAuthorize as the
                        // empty string.
                        if (bean.getCode() == 0) {
                            adAuthorize = bean.getData().getAdAuthorize();
                        }
                        queryDeviceNew(adAuthorize);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error is treated like a non-zero code: registration goes ahead
                        // without ad authorization.
                        queryDeviceNew("");
                    }
                });
    }

    /**
     * Reports one view of this page; both success and error go on to chooseGo, so the report never
     * blocks navigation.
     */
    private void uploadEvent() {
        RetrofitHelper.create(CommonApiService.class).eventPage("SplashActivity", 1)
                .enqueue(this, new NetWorkCallback<Object>(mContext) {
                    @Override
                    protected void onSuccess(Call<Object> call, Object o) {
                        Log.i(TAG, "页面上报成功：SplashActivity");
                        chooseGo();
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                    chooseGo();
                    }
                });
    }

    private void goActivity() {
        // The default "false" means a key that was never saved counts as a first launch, so the
        // consent dialog shows until the user accepts.
        String isNewApp = (String) SharedPreferencesUtil.getData(mContext, "isNewApp", "false");
        if (isNewApp != null && isNewApp.equals("false")) {
            showNewDialog();
        } else {
            queryUmOA();
        }
    }

    /**
     * Navigates after a fixed two-second delay. The push agent's onAppStart is called just before
     * this activity finishes.
     */
    private void chooseGo() {
        mRunnable = () -> {
            go("/app/MainActivity");
            PushAgent.getInstance(SplashActivity.this).onAppStart();
            finish();
        };
        handler.postDelayed(mRunnable, 2000);
    }

    /**
     * Runs only after consent, either on a later launch or from the dialog's accept button, so the
     * OAID is read after the policy grant is submitted.
     */
    private void queryUmOA() {
        // A device without an OAID stores none and registers without it
        UMConfigure.getOaid(mContext, oaid -> {
            if (StringUtils.isEmpty(oaid)) {
                // The OAID callback may not arrive on the main thread, so the next step is posted
                // back to the UI thread.
                runOnUiThread(this::queryDevices);
            } else {
                SharedPreferencesUtil.saveData(mContext, "oaId", oaid);
                runOnUiThread(this::queryDevices);
            }
        });
    }

    /**
     * Shows a modal consent dialog that back or an outside touch cannot dismiss. The only ways out
     * are the two buttons.
     */
    private void showNewDialog() {
        Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.setContentView(R.layout.dialog_show_initial);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        TextView content = dialog.findViewById(R.id.tv_content);
        SpannableStringBuilder ssb = getSpannableStringBuilder();
        // LinkMovementMethod is what lets the ClickableSpans in the text receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(ssb, TextView.BufferType.SPANNABLE);
        // A transparent highlight keeps a tapped link from showing a coloured background.
        content.setHighlightColor(ContextCompat.getColor(this, R.color.colorTransparent));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dialog.dismiss();
            // Declining closes the splash without saving anything, so the dialog appears again on
            // the next launch.
            finish();
        });
        dialog.findViewById(R.id.tv_sure).setOnClickListener(view -> {
            dialog.dismiss();
            // Marks consent before the SDKs start, so later launches skip the dialog and go
            // straight to queryUmOA.
            SharedPreferencesUtil.saveData(mContext, "isNewApp", "true");
            UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
            SDKInitHelper.initSdk();
            PushAgent.getInstance(SplashActivity.this).onAppStart();
            queryUmOA();
        });
    }

    /**
     * Builds the consent text with three tappable ranges that open the privacy policy, the user
     * agreement and the minors' protection agreement in WebActivity. The first and third ranges
     * are fixed character offsets into content1, so changing the text needs matching offset
     * changes.
     */
    private SpannableStringBuilder getSpannableStringBuilder() {
        String content1 = "感谢您使用【录音转换文字】！我们非常重视对您的" +
                "个人隐私保护，在您使用【录音转换文字】提供的服务前，请您" +
                "阅读并同意《隐私政策》、《用户协议》与《青少年个人信" +
                "息保护协议》录音转换文字尽全力保障您的合法权益。";
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(content1);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putInt("showType", 1);
                bundle.putString("content", Constants.ProtocolValue.concealUrl);
                go(WebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorMain));
                ds.setUnderlineText(false);
            }
        }, 56,
                62, 0);

        // Searching from 57, one past the first span's start, skips a bracket at 56 and finds the
        // next one. The span then covers the six characters from that position.
        int start = content1.indexOf("《", 57);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putInt("showType", 1);
                bundle.putString("content", Constants.ProtocolValue.protocolUrl);
                go(WebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorMain));
                ds.setUnderlineText(false);
            }
        }, start,
                start + 6, 0);


        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The minors' agreement URL is fetched when the link is tapped, not stored as a
                // constant; WebActivity opens only once that callback delivers the URL.
                GetAppConfigNet.queryYoungstersUrl(mContext, data -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "青少年保护协议");
                    bundle.putInt("showType", 1);
                    bundle.putString("content", data);
                    go(WebActivity.class, bundle);
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorMain));
                ds.setUnderlineText(false);
            }
        }, 70,
                83, 0);

        return ssb;
    }


    @Override
    protected void onDestroy() {
        // Removes the pending navigation, so a destroyed splash never starts MainActivity or calls
        // finish later.
        if (mRunnable != null && handler != null) {
            handler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }
}
