/*
 * Configures the full-screen UMVerify one-tap login page and reacts to its UI events. A click
 * listener keyed by event code switches to LoginActivity, warns when the privacy box is unchecked,
 * logs protocol and checkbox events, and closes the page on back. The method then removes earlier
 * XML and view registrations and registers a custom layout that adds a WeChatLoginActivity button.
 * The built UI config is applied last.
 */
package com.login.create.umeng;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.login.create.R;
import com.login.create.activity.LoginActivity;
import com.login.create.activity.WeChatLoginActivity;
import com.model.network.base.basic.Constants;
import com.model.network.utils.ToastUtils;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全屏授权页样式, 包括添加自定义控件
 */
public class QuickLoginUI extends BaseUIConfig {

    private final String TAG = "全屏竖屏样式";

    public QuickLoginUI(Activity activity, UMVerifyHelper verifyHelper) {
        super(activity, verifyHelper);
    }

    @Override
    public void configAuthPage() {

        //设置授权点击事件
        mAuthHelper.setUIClickListener((code, context, obj) -> {
            //此处通过code来进行一些特定逻辑的处理

            try {
                JSONObject jsonObj = null;
                if (obj != null) {
                    jsonObj = new JSONObject(obj);
                }
                Log.e(TAG, "code:"+code);
                // Codes not matched by any case are ignored.
                switch (code) {
                    case "700001"://点击切换按钮
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        // 建议此过程不要太重
                        mAuthHelper.quitLoginPage();
                        // The static flag is cleared before LoginActivity starts, so that activity
                        // sees false for this launch.
                        LoginActivity.needJump=false;
                        mActivity.startActivity(new Intent(context, LoginActivity.class));
                        break;
                    case "700002"://点击check box
                        // A toast appears only when the tap leaves the box unchecked; the checked
                        // case does nothing.
                        if (!jsonObj.getBoolean("isChecked")) {
                            ToastUtils.showMessage(mContext,"请先阅读并同意服务条款");
                        }
                        break;
                    case "700003"://check-box改变选中状态
                        Log.w(TAG, "checkbox状态变为" + jsonObj.getBoolean("isChecked"));
                        break;
                    case "700004"://点击协议
                        Log.w(TAG, "点击协议"
                                + "，name: " + jsonObj.getString("name")
                                + ", url: " + jsonObj.getString("url"));
                        break;
                    case "700000"://点击授权页默认返回按钮
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        // 销毁当前授权页
                        mAuthHelper.quitLoginPage();
                        break;
                }
            } catch (JSONException e) {
            }
        });


        // Clears registrations left by an earlier configAuthPage, from this class or
        // DialogBottomConfig, so only the layout registered below stays attached.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        // API 26 alone gets SCREEN_ORIENTATION_BEHIND; every other version asks for sensor
        // portrait.
        int intScreenOrientation = (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Kept as a builder and turned into a config only at the end, after the custom layout has
        // been registered.
        UMAuthUIConfig.Builder builder = new UMAuthUIConfig.Builder()
                .setLightColor(true)
                .setNavColor(mContext.getResources().getColor(R.color.colorTransparent))
                .setNavText("")
                .setNavReturnImgPath("icon_bar_back")

                .setPrivacyBefore("同意")
                .setPrivacyEnd("并授权获得本机账号")
                .setLogBtnText("本机号码一键登录")
                .setLogBtnBackgroundPath("bg_btn_login")
                .setLogBtnToastHidden(true)
                .setSwitchAccText("其他手机号登录")
                .setSwitchAccTextColor(mContext.getResources().getColor(R.color.colorBlack))
                .setLogoImgPath("icon_logo")
                .setLogoWidth(68)
                .setLogoHeight(68)
                .setUncheckedImgDrawable(mContext.getResources().getDrawable(R.drawable.ic_login_check))
                .setCheckedImgDrawable(mContext.getResources().getDrawable(R.drawable.ic_login_checked))

                .setPrivacyState(false)
                .setAppPrivacyOne("用户服务协议", Constants.ProtocolValue.protocolUrl)
                .setAppPrivacyTwo("隐私政策", Constants.ProtocolValue.concealUrl)
                .setProtocolGravity(Gravity.START)
                .setProtocolLayoutGravity(Gravity.CENTER)
                .setScreenOrientation(intScreenOrientation);

        UMAuthRegisterXmlConfig rc = new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_other, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
//                        布局加载完成后 调用此方法
                        findViewById(R.id.wechat_btn).setOnClickListener(view1 -> {
                            mActivity.startActivity(new Intent(mContext, WeChatLoginActivity.class));
                            Log.e("1104login", "11");
                            mAuthHelper.quitLoginPage();
                        });

                    }
                })
                .build();

        mAuthHelper.addAuthRegisterXmlConfig(rc);
        mAuthHelper.setAuthUIConfig(builder.create());
    }
}
