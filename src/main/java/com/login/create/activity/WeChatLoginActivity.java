/*
 * Drives a login screen with three routes: WeChat OAuth login gated on a protocol checkbox, a jump
 * to LoginActivity, and one-tap phone-number login through the UMeng verify SDK. The WeChat path
 * runs click, then an optional consent popup, then openWeChat, then login, which posts the OAuth
 * fields to the backend. The phone path runs sdkInit, then the environment-check callback, then
 * getLoginToken, then getResultWithToken. On success both paths store the returned token in
 * CommonApplication, query user info, post "finish" on LiveEventBus and close the screen.
 */
package com.login.create.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.login.create.R;
import com.login.create.databinding.ActivityWeChatLoginBinding;
import com.login.create.entity.ErrorPhoneBean;
import com.login.create.network.GetAppConfigNet;
import com.login.create.network.LoginRequestUtils;
import com.login.create.network.entity.LoginBean;
import com.login.create.network.entity.LoginBody;
import com.login.create.network.url.LoginApiService;
import com.login.create.umeng.AuthPageConfig;
import com.login.create.umeng.BaseUIConfig;
import com.model.common.base.activity.BaseActivity;
import com.model.common.base.basic.CommonApplication;
import com.model.common.ui.activity.WebActivity;
import com.model.network.base.basic.Constants;
import com.model.network.http.RetrofitHelper;
import com.model.network.model.UserModel;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import retrofit2.Call;

public class WeChatLoginActivity extends BaseActivity<ActivityWeChatLoginBinding> {

    /**
     * Consent state shown by iv_protocol_check; while false, the WeChat button opens the consent
     * popup instead of starting OAuth.
     */
    private boolean protocolChecked = false;
    private IWXAPI api;

    /**
     * Created in sdkInit on each phone-button tap and used by the SDK callbacks and
     * getResultWithToken.
     */
    private UMVerifyHelper mPhoneNumberAuthHelper;
    /**
     * Assigned in sdkInit only after checkEnvAvailable has been called, so callbacks that run
     * later can use it.
     */
    private AuthPageConfig mUIConfig;
    private String token;

    /**
     * The popup, its view and its slide animation are built once by showPopWindow and reused on
     * later calls.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private TranslateAnimation animation;
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initViewsAndEvents() {
        // The protocol links are set up before any listener is attached, so the text is clickable
        // as soon as the screen shows.
        initProtocol();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        binding.ivProtocolCheck.setOnClickListener(this);
        binding.actionbarBack.setOnClickListener(this);
        binding.wechatLoginBtn.setOnClickListener(this);
        // Observers are tied to this activity's lifecycle; "finish" is posted by this screen's own
        // success paths as well, so posting it also closes this screen.
        LiveEventBus.get("finish", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                finish();
            }
        });
        binding.messageBtn.setOnClickListener(this);
        binding.phoneBtn.setOnClickListener(this);

        // sdkInit's failure listener posts here, so an environment-check failure message ends up
        // as a toast.
        LiveEventBus.get("error", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtils.showMessage(mContext, s);
            }
        });

        LiveEventBus.get("phoneSuccess", boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                finish();
            }
        });
    }

    /**
     * Dims the window, builds the consent popup on first use, then shows it at the bottom of the
     * view with id main and slides it up.
     */
    private void showPopWindow() {
        lightOff();
        if (popupWindow == null) {
            popupView = View.inflate(this, R.layout.login_with_we_chat, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Y goes from 1f (one parent height below) to 0, so the popup rises into place over
            // 200 ms with an accelerating curve.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);

            TextView view = popupView.findViewById(R.id.tv_content);
            SpannableStringBuilder stringBuilder = getStringBuilder();
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setText(stringBuilder, TextView.BufferType.SPANNABLE);
            // A transparent highlight keeps a tapped link from leaving a colored box behind.
            view.setHighlightColor(ContextCompat.getColor(this, com.model.common.R.color.colorTransparent));


            // performClick goes through onWidgetClick and flips protocolChecked; the popup is only
            // shown while it is false, so it becomes true and later taps skip the popup.
            popupView.findViewById(R.id.btn_agree).setOnClickListener((View v) -> {
                lightOn();
                binding.ivProtocolCheck.performClick();
                openWeChat();
                popupWindow.dismiss();
            });
        }
        // A popup still on screen is dismissed before showAtLocation is called again.
        if (popupWindow.isShowing()) {
            lightOn();
            popupWindow.dismiss();
        }

        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);

        // Set on every call; each dismissal, whether by the agree button, an outside touch or
        // back, undoes lightOff through lightOn.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                lightOn();
            }
        });

    }

    /**
     * 微信登录
     */
    private void openWeChat() {

        // Without the WeChat client OAuth is not started; the user only gets a toast.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showMessage(mContext, "未安装微信客户端");
            return;
        }
        // The result arrives asynchronously through the listener; only onComplete continues to the
        // backend login.
        UMShareAPI.get(WeChatLoginActivity.this).doOauthVerify(WeChatLoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Six OAuth fields from the SDK result map are copied by name into the JSON sent
                // as the login code.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("access_token", data.get("access_token"));
                jsonObject.addProperty("refresh_token", data.get("refresh_token"));
                jsonObject.addProperty("unionid", data.get("unionid"));
                jsonObject.addProperty("openid", data.get("openid"));
                jsonObject.addProperty("scope", data.get("scope"));
                jsonObject.addProperty("expires_in", data.get("expires_in"));
                login(jsonObject);

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Errors and cancellations close the consent popup if it exists; onComplete leaves
                // it as is.
                showToast("登录失败");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                showToast("取消登录");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Sends the OAuth JSON with type "wechat" and handles the LoginBean on the main flow through
     * NetWorkCallback; the loading dialog is hidden in both outcomes.
     */
    private void login(JsonObject code) {
        showLoading("登录中...");
        LoginBody body = new LoginBody();
        body.code = code;
        body.type = "wechat";
        RetrofitHelper.create(LoginApiService.class)
                .login(body)
                .enqueue(this, new NetWorkCallback<LoginBean>(mContext) {
                    @Override
                    protected void onSuccess(Call<LoginBean> call, LoginBean data) {
                        Log.e("AAAA","登录返回:"+data.status);
                        hideLoading();

                        // The token is stored before status is checked, so BindPhoneActivity opens
                        // with the user already holding it.
                        UserModel userModel = new UserModel();
                        userModel.token = data.token;
                        CommonApplication.setUser(userModel);

                        // Any status other than "finish" moves to phone binding and closes this
                        // screen without querying user info.
                        if (!data.status.equals("finish")){
                            goAndFinish(BindPhoneActivity.class);
                            return;
                        }
                        GetAppConfigNet.queryUserInfo(mContext);
                        // The event closes every screen observing "finish", including this one;
                        // the direct finish() also closes it.
                        LiveEventBus.get("finish", Boolean.class).post(true);
                        finish();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        hideLoading();
                        showToast(message);
                    }
                });
    }

    /**
     * Builds a fresh link text on each call, used both in the screen and in the popup.
     */
    private SpannableStringBuilder getStringBuilder() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String header = "已阅读并同意";
        stringBuilder.append(header + "《用户协议》及《隐私条款》");

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putInt("showType", 1);
                bundle.putString("content", Constants.ProtocolValue.protocolUrl);
                go(WebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(com.model.common.R.color.colorMain));
                ds.setUnderlineText(false);
            }
        };
        // The header is 6 characters, so 《用户协议》 occupies indices 6 to 11 and the span end 12 is
        // exclusive.
        stringBuilder.setSpan(userAgreementSpan, 6, 12, 0);


        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putInt("showType", 1);
                bundle.putString("content", Constants.ProtocolValue.concealUrl);
                go(WebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(com.model.common.R.color.colorMain));
                ds.setUnderlineText(false);
            }
        };
        // Index 12 holds 及, so the second bracketed title runs from 13 to 18, end 19 exclusive.
        stringBuilder.setSpan(privacyPolicySpan, 13, 19, 0);

        return stringBuilder;
    }


    //预取号
    public void accelerateLoginPage(int time) {
        mPhoneNumberAuthHelper.accelerateLoginPage(time, new UMPreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                Log.e(TAG, "预取号成功: " + vendor);
                // The pre-login listener is released on both outcomes, so each call registers a
                // new one.
                mPhoneNumberAuthHelper.releasePreLoginResultListener();
            }

            @Override
            public void onTokenFailed(String vendor, String ret) {

                Log.e(TAG, "预取号失败：, " + ret);
                mPhoneNumberAuthHelper.releasePreLoginResultListener();
            }
        });
    }

    /**
     * Builds the verify helper with a listener for the environment check, starts the check, then
     * creates the UI config bound to that helper.
     */
    private void sdkInit() {
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    Log.i(TAG, "checkEnvAvailable：" + s);
                    // Pre-fetching the number and the auth page are started only for this result
                    // code; other success codes are logged and nothing more.
                    if ("600024".equals(UMTokenRet.fromJson(s).getCode())) {
                        accelerateLoginPage(5000);
                        getLoginToken(5000);
                    }
                } catch (Exception e) {
                    // A result that cannot be parsed quits any open auth page and releases the UI
                    // config.
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mUIConfig.release();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e(TAG, "checkEnvAvailable：" + s);

                LiveEventBus.get("error", String.class).post(s);
                // On failure the error is posted for this screen's toast observer and
                // LoginActivity is opened.
                go(LoginActivity.class);
            }
        });
        // The check answers later, through the listener above: the auth page is requested only
        // once the environment is known to fit, and a failed check opens LoginActivity.
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
        mUIConfig = BaseUIConfig.init(this, mPhoneNumberAuthHelper);
    }

    /**
     * @param time
     * @function 拉起授权页面
     */
    public void getLoginToken(int time) {
        // The auth page layout is configured before the page is requested further down.
        mUIConfig.configAuthPage();
        // Replaces the sdkInit listener through setAuthListener, so later token results reach this
        // handler instead of the environment-check one.
        UMTokenResultListener tokenListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                hideLoading();
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    // 600001 is only logged; only 600000 carries a token that is read and
                    // exchanged.
                    if ("600001".equals(tokenRet.getCode())) {

                        Log.i(TAG, "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i(TAG, "获取token成功");
                        token = tokenRet.getToken();

                        getResultWithToken(token);
                        // The config is released right after the exchange is started; the exchange
                        // itself finishes asynchronously in getResultWithToken.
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
                // The failure JSON is parsed into ErrorPhoneBean so its msg can be shown.
                ErrorPhoneBean errorPhoneBean = JSON.parseObject(s, ErrorPhoneBean.class);
                ToastUtils.showMessage(getApplicationContext(), errorPhoneBean.getMsg());
                try {
                    if (!"700000".equals(UMTokenRet.fromJson(s).getCode())) {
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mUIConfig.release();
                }

                // These two calls run after the try block whatever the code is, so every failure
                // ends with the auth page closed and the config released.
                mPhoneNumberAuthHelper.quitLoginPage();
                mUIConfig.release();
            }
        };
        mPhoneNumberAuthHelper.setAuthListener(tokenListener);
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullScreen(true); // 保持授权页的横屏展示
        mPhoneNumberAuthHelper.getLoginToken(this, time);
        // Shown after the page is requested; each branch of the token listener hides it.
        showLoading("授权页唤起中...");
    }

    private void initProtocol() {
        SpannableStringBuilder stringBuilder = getStringBuilder();

        binding.tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvProtocol.setText(stringBuilder, TextView.BufferType.SPANNABLE);
        binding.tvProtocol.setHighlightColor(ContextCompat.getColor(this, com.model.common.R.color.colorTransparent));
    }

    /**
     * Exchanges the SDK token for a session by calling LoginRequestUtils.login with "umeng", an
     * empty string and the token, on the schedulers from applySchedulers.
     */
    public void getResultWithToken(String token) {
        Disposable disposable = Observable.just("umeng")
                .flatMap((String s) -> LoginRequestUtils.login(mContext, s, "", token))
                .compose(LoginRequestUtils.applySchedulers())
                .subscribe(loginBean -> {
                    // On success the SDK page's loading state is hidden and the page closed before
                    // the user is stored and the screen finished.
                    mPhoneNumberAuthHelper.hideLoginLoading();
                    mPhoneNumberAuthHelper.quitLoginPage();
                    UserModel userModel = new UserModel();
                    userModel.token = loginBean.token;
                    CommonApplication.setUser(userModel);
                    GetAppConfigNet.queryUserInfo(mContext);
                    LiveEventBus.get("finish", Boolean.class).post(true);
                    finish();
                }, throwable -> {
                    mPhoneNumberAuthHelper.hideLoginLoading();
                    // Errors with a null message hide the SDK loading state but show no toast.
                    if (throwable.getMessage() != null)
                        showToast(throwable.getMessage());
                });

        // The subscription is kept in compositeDisposable.
        compositeDisposable.add(disposable);
    }

    /**
     * Each id is tested by its own if after the base class handles the click.
     */
    @Override
    protected void onWidgetClick(View view) {
        super.onWidgetClick(view);

        if (view.getId() == R.id.iv_protocol_check) {
            // Toggles consent and swaps the checkbox icon to match.
            if (protocolChecked) {
                protocolChecked = false;
                binding.ivProtocolCheck.setImageResource(R.drawable.ic_login_check);
            } else {
                protocolChecked = true;
                binding.ivProtocolCheck.setImageResource(R.drawable.ic_login_checked);
            }
        }

        if (view.getId() == R.id.actionbar_back) {
            finish();
        }

        if (view.getId() == R.id.wechat_login_btn) {
            // Without consent the popup asks for it; its agree button sets consent and starts
            // OAuth.
            if (!protocolChecked) {
                showPopWindow();
            } else {
                openWeChat();
            }

        }
        if (view.getId() == R.id.message_btn) {
            startActivity(new Intent(this, LoginActivity.class));
            Log.e("1104login","10");
            // needJump is cleared on LoginActivity once this screen has started it.
            LoginActivity.needJump = false;

        }
        if (view.getId() == R.id.phone_btn) {
            // Starts the phone flow; the helper and UI config are rebuilt on each tap.
            sdkInit();
        }


    }
}
