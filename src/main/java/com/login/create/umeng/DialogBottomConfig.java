/*
 * Configures the UMVerify one-tap authorization page as a bottom dialog whose height is a share of
 * the screen height, with controls placed in steps of that height. A custom XML layout adds two
 * alternative entries. One opens LoginActivity; the other builds a LoginDialog and calls its
 * loginWeChat method. Both then close the authorization page. configAuthPage first clears any
 * earlier XML and view registrations, so it replaces a previous configuration rather than adding
 * to it.
 */
package com.login.create.umeng;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.login.create.R;
import com.login.create.activity.LoginActivity;
import com.login.create.dialog.LoginDialog;
import com.model.network.base.basic.Constants;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class DialogBottomConfig extends BaseUIConfig {

    private final String TAG = "ActivityName:Login";//标记
    /**
     * The activity passed to the constructor, kept here because the click handler builds
     * LoginDialog from it.
     */
    private Activity activity;
    private LoginDialog loginDialog;

    public DialogBottomConfig(Activity activity, UMVerifyHelper verifyHelper) {
        super(activity, verifyHelper);
        this.activity = activity;
    }

    @Override
    public void configAuthPage() {
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        // Only Android 8.0 (API 26) gets SCREEN_ORIENTATION_BEHIND; every other version requests
        // sensor portrait, and the same value is passed to the builder.
        int intScreenOrientation = (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        // Called before mScreenHeightDp is read below, with the same orientation the page will
        // use.
        updateScreenSize(intScreenOrientation);

        int dialogHeight = 0;
        Log.e("AAAA","mScreenHeightDp:"+mScreenHeightDp);
        // Screens under 856 dp get half their height and taller ones 40%: 800 dp gives 400, while
        // 900 dp gives 360.
        if (mScreenHeightDp < 856) {
            // 小屏适配
            dialogHeight = (int) (mScreenHeightDp * 0.5f);
        } else {
            dialogHeight = (int) (mScreenHeightDp * 0.4f);
        }

        // 采用自定义的Dialog高度，各控件位置按高度等分计算
        int commonMargin = (dialogHeight - 50) / 10;
        // For a 400 dp dialog, commonMargin is (400 - 50) / 10 = 35, so the number sits at 45 and
        // the login button at 105 with height 42. The privacy URLs are read from Constants at this
        // point, so later changes need another configAuthPage call.
        UMAuthUIConfig uiConfig = new UMAuthUIConfig.Builder()
                .setNavHidden(false)
                .setNavText("请登录后使用")
                .setNavTextColor(Color.parseColor("#333333"))
                .setNavReturnImgPath("ic_close_dialog")
                .setPrivacyState(false)
                .setAppPrivacyOne("《用户服务协议》", Constants.ProtocolValue.protocolUrl)
                .setAppPrivacyTwo("《隐私政策》", Constants.ProtocolValue.concealUrl)
                ////////////////号码与登录按钮//////////////
                .setNumFieldOffsetY(commonMargin + 10)
                .setNumberSizeDp(17)
                .setLogBtnOffsetY(commonMargin * 3)
                .setLogBtnHeight((int) (commonMargin * 1.2))
                .setLogBtnMarginLeftAndRight(30)
                .setLogBtnTextSizeDp(20)
                .setLogBtnBackgroundPath("bg_btn_sure_20")
                ////////////////结束////////////////
                .setDialogHeight(dialogHeight)
                .setDialogBottom(true)
                .setScreenOrientation(intScreenOrientation)
                .setTapAuthPageMaskClosePage(true)
                .create();
        mAuthHelper.setAuthUIConfig(uiConfig);

        UMAuthRegisterXmlConfig rc = new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_other_login_other, new UMAbstractPnsViewDelegate() {

                    @Override
                    public void onViewCreated(View view) {
//                        布局加载完成后 调用此方法
                        findViewById(R.id.login_sms).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActivity.startActivity(new Intent(getContext(), LoginActivity.class));
                                mAuthHelper.quitLoginPage();
                            }
                        });

                        findViewById(R.id.login_phone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap creates a new LoginDialog, which replaces the stored
                                // one.
                                loginDialog = new LoginDialog(activity, getContext());
                                loginDialog.loginWeChat();
                                mAuthHelper.quitLoginPage();
                            }
                        });
                    }
                })
                .build();

        mAuthHelper.addAuthRegisterXmlConfig(rc);
    }
}
