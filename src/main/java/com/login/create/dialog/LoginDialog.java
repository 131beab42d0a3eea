/*
 * Offers a bottom-anchored login dialog with three routes: WeChat OAuth, a phone login dialog, or
 * the separate LoginActivity. WeChat OAuth results come back through this class's UMAuthListener
 * callbacks, and onComplete posts them to the backend. A second path uses Umeng one-tap number
 * verification: sdkInit creates mPhoneNumberAuthHelper and mUIConfig, getLoginToken opens the auth
 * page, and getResultWithToken exchanges the token. Those later steps depend on sdkInit having set
 * both fields first. Both success paths store the returned token in a new UserModel and dismiss
 * loginDialog, so loginWeChat must have built it.
 */
package com.login.create.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.login.create.R;
import com.login.create.activity.LoginActivity;
import com.login.create.network.GetAppConfigNet;
import com.login.create.network.LoginRequestUtils;
import com.login.create.network.entity.LoginBean;
import com.login.create.network.entity.LoginBody;
import com.login.create.network.url.LoginApiService;
import com.login.create.umeng.AuthPageConfig;
import com.login.create.umeng.BaseUIConfig;
import com.model.common.base.basic.CommonApplication;
import com.model.common.ui.activity.WebActivity;
import com.model.network.base.basic.Constants;
import com.model.network.http.RetrofitHelper;
import com.model.network.model.UserModel;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.ToastUtils;
import com.model.network.utils.loading.LoadingDialog;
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
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import retrofit2.Call;

/**
 * The class passes itself as the listener in startWeChatOauth, so onStart, onComplete, onError and
 * onCancel receive that OAuth flow's outcome.
 */
public class LoginDialog implements UMAuthListener {
    private final Activity mActivity;
    private Context context;
    private LoadingDialog loadingDialog;
    private View popupView;
    private PopupWindow popupWindow;
    private TranslateAnimation animation;
    private Dialog loginDialog;
    /**
     * Holds the most recent one-tap token; it is written in getLoginToken just before
     * getResultWithToken receives it.
     */
    private String token;
    private IWXAPI api;

    private final String TAG = "ActivityName:Login";
    /**
     * Starts true and is set false only by the environment-check failure callback built in
     * sdkInit.
     */
    private boolean sdkAvailable = true;
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private AuthPageConfig mUIConfig;
    /**
     * Collects the subscription from each getResultWithToken call so the requests can be disposed
     * together.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public LoginDialog(Activity mActivity, Context context) {
        this.mActivity = mActivity;
        this.context = context;
        // Within this class the WeChat handle is used only to check whether the WeChat client is
        // installed.
        this.api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
    }

    public void loginWeChat() {
        // A new Dialog is built on every call, and it replaces any earlier one held in the
        // loginDialog field.
        loginDialog = new Dialog(mActivity, R.style.customDialog);
        loginDialog.setContentView(R.layout.dialog_login);
        loginDialog.setCanceledOnTouchOutside(true);
        loginDialog.setCancelable(true);
        Window window = loginDialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height makes the dialog sit as a sheet at
            // the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The agreement text gets its clickable links before the dialog is shown; the checkbox
        // next to it gates WeChat login.
        initProtocol(loginDialog.findViewById(R.id.idLoginCheckTv));

        // 关闭按钮事件
        loginDialog.findViewById(R.id.image_close).setOnClickListener(v -> loginDialog.dismiss());

        ConstraintLayout loginWeChat = loginDialog.findViewById(R.id.layout_login_we_chat);
        ImageView loginPhone = loginDialog.findViewById(R.id.login_phone);
        loginPhone.setImageResource(R.drawable.ic_check_phone_login);
        loginPhone.setOnClickListener(v -> {
            // The phone dialog is created without keeping a reference, and this dialog is then
            // dismissed.
            new LoginBottomDialog(context, mActivity);
            loginDialog.dismiss();
        });

        loginWeChat.setOnClickListener(v -> {
            // The checkbox is looked up at click time, so the checked state read is the one
            // current when the button is tapped.
            AppCompatCheckBox check = loginDialog.findViewById(R.id.idLoginCheck);
            startWeChatOauth(check);
        });


        // 使用其他方式登录
        loginDialog.findViewById(R.id.login_sms).setOnClickListener(v -> {
            // Clears the static LoginActivity flag before starting that activity, so the activity
            // sees false when it opens.
            LoginActivity.needJump = false;
            mActivity.startActivity(new Intent(context, LoginActivity.class));
            loginDialog.dismiss();
        });

        loginDialog.show();


    }

    /**
     * The client check comes first, so a device without WeChat gets that message even when the box
     * is unchecked. OAuth starts only when both checks pass.
     */
    private void startWeChatOauth(AppCompatCheckBox check) {
        if(!api.isWXAppInstalled()){
            ToastUtils.showMessage(mActivity, "未安装微信客户端");
            return;
        }
        if (!check.isChecked()) {
            ToastUtils.showMessage(context, "请先同意隐私协议");
        } else {
            UMShareAPI.get(mActivity).doOauthVerify(mActivity, SHARE_MEDIA.WEIXIN, this);
        }
    }

    /**
     * Dims the host activity's whole window to 30 percent alpha; lightOn sets it back to fully
     * opaque.
     */
    protected void lightOff() {
        WindowManager.LayoutParams lp =  mActivity.getWindow().getAttributes();

        lp.alpha = 0.3f;
        mActivity.getWindow().setAttributes(lp);
    }

    protected void lightOn() {

        WindowManager.LayoutParams lp =  mActivity.getWindow().getAttributes();
        lp.alpha = 1f;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        JsonObject request = new JsonObject();
        request.addProperty("access_token",data.get("access_token"));
        request.addProperty("refresh_token",data.get("refresh_token"));
        request.addProperty("unionid",data.get("unionid"));
        request.addProperty("openid",data.get("openid"));
        request.addProperty("scope",data.get("scope"));
        request.addProperty("expires_in",data.get("expires_in"));
        login(request);
    }

    /**
     * Sends the OAuth JSON as the code with type "wechat". On success only the token is stored in
     * a fresh UserModel, and user info is then requested with it. On error the server message is
     * shown and the dialog stays open for another try.
     */
    private void login(JsonObject code) {
        LoginBody body = new LoginBody();
        body.code = code;
        body.type = "wechat";
        RetrofitHelper.create(LoginApiService.class).login(body).enqueue(null,new NetWorkCallback<LoginBean>(context) {
            @Override
            protected void onSuccess(Call<LoginBean> call, LoginBean loginBean) {
                UserModel model = new UserModel();
                model.token = loginBean.token;
                CommonApplication.setUser(model);
                GetAppConfigNet.queryUserInfo(LoginDialog.this.context);
                loginDialog.dismiss();
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                ToastUtils.showMessage(LoginDialog.this.context, errorMsg);
            }
        });
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
        // Any OAuth failure shows one fixed failure toast; the throwable is not shown.
        ToastUtils.showMessage(mActivity, "登录失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        // The loading dialog is dismissed only if one was created, which prevents a null
        // dereference on cancel.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.showMessage(mActivity, "取消登录");
    }

    /**
     * The env-check listener calls accelerateLoginPage with a 5000 ms timeout when the code
     * matches the one checked. It clears sdkAvailable on failure, and a parse exception closes the
     * auth page and releases the UI config.
     */
    private void sdkInit() {
        UMTokenResultListener tokenListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    Log.i(TAG, "checkEnvAvailable：" + s);
                    UMTokenRet tokenRet  = UMTokenRet.fromJson(s);
                    if("600024".equals(tokenRet.getCode())) {
                        accelerateLoginPage(5000);
                    }
                } catch (Exception e) {
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mUIConfig.release();
                }
            }
            @Override
            public void onTokenFailed(String s) {
                sdkAvailable = false;
                Log.e(TAG, "checkEnvAvailable：" + s);
            }
        };

        //初始化并设置mPhoneNumberAuthHelper
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(context, tokenListener);
        // The helper is created with the env-check listener, so checkEnvAvailable reports to it;
        // getLoginToken later swaps in a different listener.
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
        mUIConfig = BaseUIConfig.init(mActivity, mPhoneNumberAuthHelper);

        //获取登录token
        if(sdkAvailable) {
            getLoginToken(5000);
        } else {
            mActivity.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    public void getResultWithToken(String token) {
        // Wraps the fixed type "umeng" in an Observable so that LoginRequestUtils.login receives
        // it with an empty second argument and the token. On success the auth page is closed and
        // the token stored, and true is posted on the "finish" LiveEventBus channel. On error the
        // loading spinner is hidden and the page stays open, with a toast only when the throwable
        // has a message.
        Disposable disposable = Observable.just("umeng").flatMap(it -> {
            return LoginRequestUtils.login(context, it, "", token);
        }).compose(LoginRequestUtils.applySchedulers()).subscribe((it) -> {
            mPhoneNumberAuthHelper.hideLoginLoading();
            mPhoneNumberAuthHelper.quitLoginPage();
            UserModel model = new UserModel();
            model.token = it.token;
            CommonApplication.setUser(model);
            GetAppConfigNet.queryUserInfo(context);
            LiveEventBus.get("finish", Boolean.class).post(true);
            loginDialog.dismiss();
        }, (throwable) -> {
            mPhoneNumberAuthHelper.hideLoginLoading();
            if(throwable.getMessage() != null) {
                com.luck.picture.lib.utils.ToastUtils.showToast(context, throwable.getMessage());
            }

        });
        compositeDisposable.add(disposable);
    }

    public void getLoginToken(int timeOut) {
        // The auth page is configured before the listener is set and the token requested, so the
        // page opens already styled.
        mUIConfig.configAuthPage();
        UMTokenResultListener tokenListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    UMTokenRet tokenRet  = UMTokenRet.fromJson(s);
                    if("600001".equals(tokenRet.getCode())) {
                        Log.i(TAG, "唤起授权页成功：" + s);
                    }
                    // On the token code the token is passed to getResultWithToken and the UI
                    // config is released. The auth page stays open until the exchange succeeds and
                    // quits it.
                    if("600000".equals(tokenRet.getCode())) {
                        Log.i(TAG, "获取token成功");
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
                Log.e(TAG, "获取token失败：" + s);
                // The code is read only to skip the early quit for "700000". The lines after the
                // try block still quit the page and release the config for every failure code.
                try {
                    UMTokenRet tokenRet  = UMTokenRet.fromJson(s);
                    if(!"700000".equals(tokenRet.getCode())) {
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mUIConfig.release();
                }
                mPhoneNumberAuthHelper.quitLoginPage();
                mUIConfig.release();
            }
        };

        mPhoneNumberAuthHelper.setAuthListener(tokenListener);
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullScreen(true);
        // timeOut is in milliseconds; sdkInit passes 5000, giving the SDK five seconds to return
        // the token.
        mPhoneNumberAuthHelper.getLoginToken(context, timeOut);
    }

    public void accelerateLoginPage(int timeOut) {
        // Requests pre-fetching of the number for the auth page. Both outcomes only log and
        // release the pre-login listener, so neither affects later login calls.
        mPhoneNumberAuthHelper.accelerateLoginPage(timeOut, new UMPreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                Log.e(TAG, "预取号成功: " + vendor);
                mPhoneNumberAuthHelper.releasePreLoginResultListener();
            }

            @Override
            public void onTokenFailed(String vendor, String ret) {
                Log.e(TAG, "预取号失败：, " + ret);
                mPhoneNumberAuthHelper.releasePreLoginResultListener();
            }
        });
    }

    private void initProtocol(TextView protocol) {
        SpannableStringBuilder stringBuilder = getStringBuilder();
        // LinkMovementMethod is required for the ClickableSpans to get taps, and the transparent
        // highlight color hides the tap flash.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
        protocol.setText(stringBuilder, TextView.BufferType.SPANNABLE);
        protocol.setHighlightColor(ContextCompat.getColor(context, com.model.common.R.color.colorTransparent));
    }

    private SpannableStringBuilder getStringBuilder() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The spans index into this string: "《用户协议》" covers characters 6 to 11, so the end 12 is
        // exclusive. "《隐私条款》" covers 13 to 18, ending at 19, and the "及" at 12 stays plain.
        stringBuilder.append("已阅读并同意《用户协议》及《隐私条款》");
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putInt("showType", 1);
                // WebActivity reads title, showType and content from the extras, and content holds
                // the agreement URL from Constants.
                bundle.putString("content", Constants.ProtocolValue.protocolUrl);
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Calling the superclass first keeps the default link styling, then the color is
                // set to the main color and the underline removed.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(com.model.common.R.color.colorMain));
                ds.setUnderlineText(false);
            }
        }, 6, 12, 0);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putInt("showType", 1);
                // The privacy link opens the same screen as the agreement link with the same
                // showType and a different title and URL.
                bundle.putString("content", Constants.ProtocolValue.concealUrl);
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(com.model.common.R.color.colorMain));
                ds.setUnderlineText(false);
            }
        }, 13, 19, 0);
        return stringBuilder;
    }
}
