/*
 * Runs a login screen with two routes: one-tap carrier verification through the UMVerify SDK, and
 * login with a phone number and SMS code, plus a button that opens WeChat login. Setup starts the
 * SDK's environment check unless the static needJump flag is cleared; a fit result pre-fetches the
 * number and opens the auth page, and the token it returns is sent to the server by
 * getResultWithToken. On the SMS route, a tap on the code button starts a 60-second countdown
 * driven by mRunnable and mHandler, which share timeCount. An agreement popup gates login until
 * protocolChecked is set. A "finish" event posted on LiveEventBus closes the screen.
 */
package com.login.create.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.login.create.databinding.ActivityLoginBinding;
import com.login.create.network.GetAppConfigNet;
import com.login.create.network.LoginRequestUtils;
import com.login.create.network.entity.LoginBean;
import com.login.create.network.entity.LoginBody;
import com.login.create.network.url.LoginApiService;
import com.login.create.umeng.AuthPageConfig;
import com.login.create.umeng.BaseUIConfig;
import com.model.common.R;
import com.model.common.base.activity.BaseActivity;
import com.model.common.base.basic.CommonApplication;
import com.model.common.ui.activity.WebActivity;
import com.model.common.utils.common.StringUtils;
import com.model.network.base.basic.Constants;
import com.model.network.http.RetrofitHelper;
import com.model.network.model.UserModel;
import com.model.network.mvc.NetWorkCallback;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    private AuthPageConfig mUIConfig;
    /**
     * Last one-tap token received from the SDK; it is also passed straight to getResultWithToken.
     */
    private String token;
    /**
     * Seconds left on the resend button; mRunnable reads it for display and only mHandler changes
     * it.
     */
    private int timeCount;
    /**
     * Distinct what values that mHandler dispatches on; they carry no other meaning.
     */
    private final int COUNTDOWN = 0x100;
    private final int RESET = 0x110;
    /**
     * popupView, popupWindow and animation are built on the first showPopWindow call and reused
     * afterwards.
     */
    private View popupView;
    private PopupWindow popupWindow;
    private TranslateAnimation animation;
    /**
     * Toggled only by taps on layout_protocol; SMS login goes through directly only while it is
     * true.
     */
    private boolean protocolChecked = false;
    /**
     * Static, so it is shared by every instance: false skips the one-tap SDK for the next creation
     * only, because initViewsAndEvents sets it back to true.
     */
    public static boolean needJump=true;

    /**
     * Stays null when needJump skipped sdkInit; in that case only the SMS and WeChat routes run.
     */
    private UMVerifyHelper mPhoneNumberAuthHelper;

    private Runnable mRunnable;

    @Override
    protected void initViewsAndEvents() {
        // One tick of the countdown: show the current value, then either ask mHandler to reset or
        // queue a decrement and run again one second later. Trace: 60 is shown, the decrement
        // makes it 59, and after reaching 0 the value drops to -1, which triggers RESET on the
        // next tick.
        mRunnable = () -> {
            binding.getCode.setText("重新发送 | " + String.format("%ds", timeCount));
            if (timeCount < 0) {
                mHandler.sendEmptyMessage(RESET);
            } else {
                mHandler.sendEmptyMessage(COUNTDOWN);
                binding.getCode.postDelayed(mRunnable, 1000);
            }
        };
        // Shares the same two clickable spans with the popup text; a transparent highlight stops
        // the tapped link from being shaded.
        SpannableStringBuilder stringBuilder = getStringBuilder();
        binding.tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvProtocol
                .setText(stringBuilder, TextView.BufferType.SPANNABLE);
        binding.tvProtocol
                .setHighlightColor(ContextCompat.getColor(LoginActivity.this, R.color.colorTransparent));
        if(needJump){
            sdkInit();
        }else {
            needJump=true;
        }
        // Bound to this activity's lifecycle; the posted value is ignored, so even false closes
        // the screen.
        LiveEventBus.get("finish", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                finish();
            }
        });
}

    private void sdkInit() {
        // This first listener receives only the environment-check result; getLoginToken later
        // replaces it with its own listener through setAuthListener.
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) { // 成功
                try {
                    Log.i(TAG, "checkEnvAvailable：" + s);
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    // Pre-fetch and the token request start together; getLoginToken does not wait
                    // for the pre-fetch result.
                    if ("600024".equals(tokenRet.getCode())) {
                        accelerateLoginPage(5000);
                        getLoginToken(5000);
                    }
                } catch (Exception e) {
                    // mUIConfig is assigned in sdkInit after this listener is registered; the
                    // catch relies on it being set before any callback arrives.
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mUIConfig.release();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e(TAG, "checkEnvAvailable：" + s);

            }
        });
        // The env-check result arrives later through the listener given to getInstance: only a
        // fit environment (600024) requests the auth page; a failed check keeps the user on this
        // SMS page.
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
        mUIConfig = BaseUIConfig.init(this, mPhoneNumberAuthHelper);
    }

    /**
     * Applies the auth page look, installs the listener that handles tokens, then asks the SDK for
     * a token within the given timeout. A loading dialog covers the wait, and each callback hides
     * it.
     */
    public void getLoginToken(int timeOut) {
        mUIConfig.configAuthPage();
        UMTokenResultListener tokenListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                hideLoading();
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    // A successful display of the auth page and an actual token arrive as separate
                    // successes through this same method; only 600000 carries a token.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i(TAG, "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i(TAG, "获取token成功：" + s);
                        token = tokenRet.getToken();
                        getResultWithToken(token);
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mUIConfig.release();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                hideLoading();
                Log.e(TAG, "获取token失败：" + s);
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    // The 700000 check only decides whether the page is closed inside the try; the
                    // unconditional calls below still close it.
                    if (!"700000".equals(tokenRet.getCode())) {
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mUIConfig.release();
                }
                // Runs for every failure, whether or not parsing the result threw.
                mPhoneNumberAuthHelper.quitLoginPage();
                mUIConfig.release();
            }
        };
        // Must precede getLoginToken, or the results would still reach the env-check listener from
        // sdkInit.
        mPhoneNumberAuthHelper.setAuthListener(tokenListener);
        // 授权页横屏时保持全屏
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullScreen(true);
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
        showLoading("授权页唤起中...");
    }

    @Override
    protected void addListener() {
        binding.actionbarBack.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.getCode.setOnClickListener(this);
        binding.layoutProtocol.setOnClickListener(this);
        binding.wechatBtn.setOnClickListener(this);
    }

    /**
     * Exchanges the SDK token for an app session. The request runs through LoginRequestUtils with
     * the type "umeng" and an empty second argument. On success, only the token is kept in a new
     * UserModel before user info is refreshed and the screen closes.
     */
    public void getResultWithToken(String token) {
        Disposable disposable = Observable.just("umeng")
                .flatMap(type -> LoginRequestUtils.login(mContext, type, "", token))
                .compose(LoginRequestUtils.applySchedulers())
                .subscribe(bean -> {
                    // Both outcomes clear the SDK's loading state; only success also closes the
                    // auth page, so after an error the user stays on it with a toast.
                    mPhoneNumberAuthHelper.hideLoginLoading();
                    mPhoneNumberAuthHelper.quitLoginPage();
                    UserModel userModel = new UserModel();
                    userModel.token = bean.token;
                    CommonApplication.setUser(userModel);
                    GetAppConfigNet.queryUserInfo(mContext);
                    finish();
                }, throwable -> {
                    // A throwable without a message fails silently, with no toast.
                    mPhoneNumberAuthHelper.hideLoginLoading();
                    if (throwable.getMessage() != null) {
                        showToast(throwable.getMessage());
                    }
                });
        // Kept in the base class's compositeDisposable so the subscription is held together with
        // this activity's other work.
        compositeDisposable.add(disposable);
    }

    /**
     * Pre-fetches the number to speed up the auth page. Both outcomes only log and release the
     * listener, so the result never gates the token request.
     */
    public void accelerateLoginPage(int timeOut) {
        mPhoneNumberAuthHelper.accelerateLoginPage(timeOut, new UMPreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                Log.e(TAG, "预取号成功: " + vendor);
                mPhoneNumberAuthHelper.releasePreLoginResultListener();
            }
            @Override
            public void onTokenFailed(String vendor, String ret) {
                Log.e(TAG, "预取号失败：" + ", " + ret);
                mPhoneNumberAuthHelper.releasePreLoginResultListener();
            }
        });
    }

    @Override
    protected void onWidgetClick(View view) {
        // The id checks are independent ifs, not else-ifs; after finish() on back, the method
        // continues, but no later id matches.
        if(view.getId()==com.login.create.R.id.layout_protocol){
            if(protocolChecked){
                protocolChecked = false;
                binding.ivProtocolCheck.setImageResource(com.login.create.R.drawable.ic_login_check);
            }else {
                protocolChecked = true;
                binding.ivProtocolCheck.setImageResource(com.login.create.R.drawable.ic_login_checked);
            }
        }

        if(view.getId()==com.login.create.R.id.actionbar_back) {
            finish();
        }
        // Read on every click, including clicks that do not use them.
        String phone = StringUtils.getEditString(binding.editPhone);
        String code = StringUtils.getEditString(binding.editCode);
        if(view.getId() == com.login.create.R.id.get_code){
            if (!StringUtils.isValidatedPhone(phone)) {
                showToast("请输入正确的手机号");
                return;
            }
            // The countdown starts before the request, so a failed send still locks the button
            // until the 60 seconds run out.
            startCountdown();
            getCode(phone);
        }
        if(view.getId() == com.login.create.R.id.btn_login){
            if (!StringUtils.isValidatedPhone(phone)) {
                showToast("请输入正确的手机号");
                return;
            }
            if(StringUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return;
            }
            // Valid input without agreement opens the popup; its agree button then performs the
            // login.
            if(!protocolChecked) {
                showPopWindow();
            } else {
                login(phone, code);
            }
        }
        if(view.getId() == com.login.create.R.id.wechat_btn) {
            // WeChat login opens on top; this screen stays in the back stack.
            startActivity(new Intent(this, WeChatLoginActivity.class));
            Log.e("1104login", "9");
        }
    }

    /**
     * Requests an SMS code for the phone. The loading dialog is hidden in both callbacks, and on
     * error the server message is shown.
     */
    private void getCode(String phone){
        showLoading("发送中...");
        RetrofitHelper.create(LoginApiService.class)
                .getCode(phone)
                .enqueue(this, new NetWorkCallback<Object>(mContext) {
                    @Override
                    protected void onSuccess(Call<Object> call, Object data) {
                        hideLoading();
                        showToast("验证码已发送");
                    }

                    @Override
                    protected void onError(int errorCode, String error) {
                        hideLoading();
                        showToast(error);
                    }
                });
    }

    /**
     * Logs in with phone and code, sent as a JSON object in body.code with type "phone". The
     * stored user keeps only the token. Any status other than "finish" routes to BindPhoneActivity
     * through goAndFinish; only "finish" posts phoneSuccess, refreshes user info and closes.
     */
    private void login(String phone, String code) {
        showLoading("登录中...");
        LoginBody body = new LoginBody();
        JsonObject ob = new JsonObject();
        ob.addProperty("phone", phone);
        ob.addProperty("code", code);
        body.code = ob;
        body.type = "phone";
        RetrofitHelper.create(LoginApiService.class)
                .login(body)
                .enqueue(this, new NetWorkCallback<LoginBean>(mContext) {
                    @Override
                    protected void onSuccess(Call<LoginBean> call, LoginBean data) {
                        hideLoading();
                        UserModel userModel = new UserModel();
                        userModel.token = data.token;
                        CommonApplication.setUser(userModel);
                        // Compared as data.status.equals, so status must be non-null here.
                        if(!data.status.equals("finish")) {
                            goAndFinish(BindPhoneActivity.class);
                        } else {
                            LiveEventBus.get("phoneSuccess", boolean.class).post(true);
                            GetAppConfigNet.queryUserInfo(mContext);
                            finish();
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String error) {
                        hideLoading();
                        showToast(error);
                    }
                });
    }

    /**
     * Locks the resend button and posts mRunnable at once, so the first tick shows 60s without a
     * one-second delay.
     */
    private void startCountdown(){
        timeCount = 60;
        binding.getCode.setClickable(false);
        binding.getCode.setTextColor(getResources().getColor(R.color.colorMain));
        binding.getCode.post(mRunnable);
    }

    /**
     * Shows the agreement popup, sliding up from the bottom of login_container. The window is
     * built once, and later calls reuse it, dismissing it first if it is still showing.
     */
    private void showPopWindow() {
        lightOff();
        if(popupWindow == null){
            popupView = View.inflate(this, com.login.create.R.layout.login_with_we_chat, null);
            popupWindow = new PopupWindow(popupView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //点击空白处时，隐藏掉pop窗口
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Focusable plus outside-touchable, with the background set just above, lets a tap
            // outside or the back key dismiss it, and the dismiss listener then calls lightOn.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            //添加弹出的动画
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
            // Moves from one parent height below to its resting spot, over 200 ms, speeding up as
            // it goes.
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
            TextView tv = popupView.findViewById(com.login.create.R.id.tv_content);
            SpannableStringBuilder stringBuilder = getSpannableStringBuilder();
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(stringBuilder, TextView.BufferType.SPANNABLE);
            tv.setHighlightColor(ContextCompat.getColor(this, R.color.colorTransparent));
            // Re-reads both fields at tap time, not the values from the click that opened the
            // popup. protocolChecked is left unchanged, so a later login tap shows the popup
            // again.
            popupView.findViewById(com.login.create.R.id.btn_agree).setOnClickListener(v-> {
                lightOn();
                popupWindow.dismiss();
                login(StringUtils.getEditString(binding.editPhone), StringUtils.getEditString(binding.editCode));
            });
        }
        if(popupWindow.isShowing()) {
            lightOn();
            popupWindow.dismiss();
        }
        // Re-registered on each show; it also fires after the agree button's own dismiss, so
        // lightOn runs twice on that path.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightOn();
            }
        });

        popupWindow.showAtLocation((View) findViewById(com.login.create.R.id.login_container),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    /**
     * Builds the clickable agreement line for the main screen. The spans use end-exclusive
     * character offsets: 6 to 12 covers 《用户协议》 (the bracket at 6 up to the bracket at 11), and 13
     * to 19 covers 《隐私条款》 up to the text's last index, 18.
     */
    private SpannableStringBuilder getStringBuilder() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("已阅读并同意《用户协议》及《隐私条款》");
        // Both spans open WebActivity with a title, showType 1, and a URL from
        // Constants.ProtocolValue as content; the colour and the removed underline apply only to
        // the span text.
        spannableStringBuilder.setSpan(new ClickableSpan() {
                                           @Override
                                           public void onClick(View view) {
                                               Bundle bd=new Bundle();
                                               bd.putString("title","用户协议");
                                               bd.putInt("showType",1);
                                               bd.putString("content", Constants.ProtocolValue.protocolUrl);
                                               go(WebActivity.class,bd);
                                           }

                                           @Override
                                           public void updateDrawState(TextPaint ds) {
                                               super.updateDrawState(ds);
                                               ds.setColor(getResources().getColor(R.color.colorMain));//设置文字颜色
                                               ds.setUnderlineText(false);//去掉下划线
                                           }
                                       }, 6, 12,
                0);

        spannableStringBuilder.setSpan(new ClickableSpan() {
                                           @Override
                                           public void onClick(View view) {
                                               Bundle bd=new Bundle();
                                               bd.putString("title","隐私政策");
                                               bd.putInt("showType",1);
                                               bd.putString("content", Constants.ProtocolValue.concealUrl);
                                               go(WebActivity.class,bd);
                                           }

                                           @Override
                                           public void updateDrawState(TextPaint ds) {
                                               super.updateDrawState(ds);
                                               ds.setColor(getResources().getColor(R.color.colorMain));//设置文字颜色
                                               ds.setUnderlineText(false);//去掉下划线
                                           }
                                       }, 13, 19,
                0);
        return spannableStringBuilder;
    }

    /**
     * Builds the popup's text with the same two links. The \n counts as one character, so 《 falls
     * at 26; 26 to 32 covers 《用户协议》, and 32 to 39 covers 《隐私权政策》 to the end, 39 characters in
     * total.
     */
    private SpannableStringBuilder getSpannableStringBuilder() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("为了更好的保护您的合法权益，\n请您阅读并同意以下协议《用户协议》《隐私权政策》");
        spannableStringBuilder.setSpan(new ClickableSpan() {
             @Override
             public void onClick(View view) {
                 Bundle bd=new Bundle();
                 bd.putString("title","用户协议");
                 bd.putInt("showType",1);
                 bd.putString("content", Constants.ProtocolValue.protocolUrl);
                 go(WebActivity.class,bd);
             }

             @Override
             public void updateDrawState(TextPaint ds) {
                 super.updateDrawState(ds);
                 ds.setColor(getResources().getColor(R.color.colorMain));//设置文字颜色
                 ds.setUnderlineText(false);//去掉下划线
             }
         }, 26, 32,
                 0);
         spannableStringBuilder.setSpan(new ClickableSpan() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bd=new Bundle();
                                                bd.putString("title","隐私政策");
                                                bd.putInt("showType",1);
                                                bd.putString("content", Constants.ProtocolValue.concealUrl);
                                                go(WebActivity.class,bd);
                                            }

                                            @Override
                                            public void updateDrawState(TextPaint ds) {
                                                super.updateDrawState(ds);
                                                ds.setColor(getResources().getColor(R.color.colorMain));//设置文字颜色
                                                ds.setUnderlineText(false);//去掉下划线
                                            }
                                        }, 32, 39,
                 0);
        return spannableStringBuilder;
    }
    /**
     * Unlocks the button and restores its label; it runs when mHandler receives RESET once
     * timeCount drops below zero.
     */
    private void reset(){
        binding.getCode.setClickable(true);
        binding.getCode.setTextColor(getResources().getColor(R.color.colorMain));
        timeCount = 0;
        binding.getCode.setText("获取验证码");
    }

    /**
     * Created on the thread that builds the activity, so the decrements and resets run on that
     * looper, in order, before the next delayed tick of mRunnable.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN:
                    timeCount--;
                    break;
                case RESET:
                    reset();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the pending tick posted on getCode so the countdown stops touching the button
        // after the screen is destroyed.
        if (mRunnable != null) {
            binding.getCode.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }
}
