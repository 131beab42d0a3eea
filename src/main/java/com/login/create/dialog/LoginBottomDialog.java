/*
 * Runs one-tap phone-number login through the Umeng verify SDK and then signs the user in with the
 * server. The constructor calls sdkInit, which obtains the helper with an environment-check
 * listener, checks the environment, builds mUIConfig and calls getLoginToken unless sdkAvailable
 * was cleared. getLoginToken registers its own listener and opens the auth page, and a received
 * token goes to getResultWithToken, which stores the server's token as the current user. Failure
 * paths close the page, release mUIConfig and in some cases open LoginActivity.
 */
package com.login.create.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.login.create.activity.LoginActivity;
import com.login.create.network.GetAppConfigNet;
import com.login.create.network.LoginRequestUtils;
import com.login.create.umeng.AuthPageConfig;
import com.login.create.umeng.BaseUIConfig;
import com.model.common.base.basic.CommonApplication;
import com.model.network.model.UserModel;
import com.model.network.utils.ToastUtils;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LoginBottomDialog {
    private UMVerifyHelper mPhoneNumberAuthHelper;
    /**
     * Starts true and is set false only by the environment-check failure callback. sdkInit reads
     * it straight after checkEnvAvailable to choose between opening the auth page and closing it.
     */
    private boolean sdkAvailable = true;

    private String TAG = "LoginBottomDialog";
    private String token;

    private AuthPageConfig mUIConfig;

    /**
     * Collects each server login subscription made in getResultWithToken.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();//管理订阅者


    private Context context;

    private Activity activity;

    /**
     * Fields are assigned before sdkInit runs because BaseUIConfig.initDialog uses activity, and
     * getInstance and getLoginToken use context.
     */
    public LoginBottomDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        sdkInit();
    }

    /**
     * 展示消息 toast
     */
    private void showToast(String msg) {
        ToastUtils.showMessage(context, msg);
    }


    /**
     * 获取登录token
     *
     * @param outTime 页面拉起超时时间
     */
    public void getLoginToken(int outTime) {
        //设置授权页样式
        mUIConfig.configAuthPage();
        // Registered below through setAuthListener before the page is requested. Its
        // onTokenSuccess receives both the page-launched code 600001 and the token code 600000.
        UMTokenResultListener tokenListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String data) {
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(data);
                    // 拉起授权页成功的回调
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i(TAG, "唤起授权页成功：" + data);
                    }

                    // 获取token成功的回调
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i(TAG, "获取token成功：" + data);
                        // The token is stored and sent to the server. The auth page is not closed
                        // here but in the success handler of getResultWithToken.
                        token = tokenRet.getToken();
                        getResultWithToken(token);
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    // A reply that fails to parse closes the page and releases the UI config.
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mUIConfig.release();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e(TAG, "获取token失败：" + s);
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    // 获取token失败：无卡
                    if (tokenRet.getCode().equals("600007")) {
                        // No SIM: close the page, tell the user and open LoginActivity so they can
                        // log in with a phone number instead.
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mUIConfig.release();
                        showToast("未检测到SIM卡,请使用手机号登录");
                        activity.startActivity(new Intent(context, LoginActivity.class));
                    }
                    // 除点击授权页返回按钮(700000)外
                    if (!"700000".equals(tokenRet.getCode())) {
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mUIConfig.release();
                    showToast("一键登录失败,请使用手机号登录");
                    activity.startActivity(new Intent(context, LoginActivity.class));
                }
                // These calls run after the try for every failure code, including 700000, so each
                // failed request ends with the page closed and the config released.
                mPhoneNumberAuthHelper.quitLoginPage();
                mUIConfig.release();
            }
        };

        mPhoneNumberAuthHelper.setAuthListener(tokenListener);
        // 横屏需要
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullScreen(true);
        // 拉起授权页
        mPhoneNumberAuthHelper.getLoginToken(context, outTime);
    }


    /**
     * Both pre-fetch outcomes only log and release the pre-login listener, so the result does not
     * steer any later step.
     */
    public void accelerateLoginPage(int timeOut) {
        mPhoneNumberAuthHelper.accelerateLoginPage(timeOut, new UMPreLoginResultListener() {

            @Override
            public void onTokenSuccess(String vendor) {
                Log.e(TAG, "预取号成功: " + vendor);
                mPhoneNumberAuthHelper.releasePreLoginResultListener();
            }

            @Override
            public void onTokenFailed(String vendor, String msg) {
                Log.e(TAG, "预取号失败：, " + msg);
                mPhoneNumberAuthHelper.releasePreLoginResultListener();
            }
        });
    }

    private void sdkInit() {
        UMTokenResultListener tokenListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String data) {
                try {
                    Log.i(TAG, "checkEnvAvailable：" + data);
                    UMTokenRet tokenRet = UMTokenRet.fromJson(data);
                    // On code 600024 from the environment check, a pre-fetch starts with a timeout
                    // of 5000.
                    if ("600024".equals(tokenRet.getCode())) {
                        // 预取号
                        accelerateLoginPage(5000);
                    }
                } catch (Exception e) {
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mUIConfig.release();
                }
            }

            @Override
            public void onTokenFailed(String msg) {
                // Clearing the flag makes the check in sdkInit take the close branch instead of
                // calling getLoginToken.
                sdkAvailable = false;
                Log.e(TAG, "checkEnvAvailable：" + msg);
                mPhoneNumberAuthHelper.quitLoginPage();
                mUIConfig.release();
            }

        };
        //获取实例
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(context, tokenListener);
        // 检查环境是否可用
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
        //设置页面样式
        mUIConfig = BaseUIConfig.initDialog(activity, mPhoneNumberAuthHelper);
        if (sdkAvailable) {
            getLoginToken(5000);
        } else {
            mPhoneNumberAuthHelper.quitLoginPage();
            mUIConfig.release();
        }

    }

    public void getResultWithToken(String token) {
        // Turns the fixed string umeng into the call LoginRequestUtils.login(context, "umeng", "",
        // token), with threading set by applySchedulers.
        Disposable disposable = Observable.just("umeng")
                .flatMap(s -> LoginRequestUtils.login(context, s, "", token))
                .compose(LoginRequestUtils.applySchedulers())
                .subscribe(loginBean -> {
                    mPhoneNumberAuthHelper.hideLoginLoading();
                    mPhoneNumberAuthHelper.quitLoginPage();
                    // A fresh UserModel carrying only the server token becomes the current user,
                    // and then GetAppConfigNet.queryUserInfo is called with the context.
                    UserModel userModel = new UserModel();
                    userModel.token = loginBean.token;
                    CommonApplication.setUser(userModel);
                    GetAppConfigNet.queryUserInfo(context);

                }, throwable -> {
                    // On error the loading indicator is hidden and any message is shown; this path
                    // does not call quitLoginPage.
                    mPhoneNumberAuthHelper.hideLoginLoading();
                    if (throwable.getMessage() != null) {
                        showToast(throwable.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }
}
