/*
 * Uses the application instance as its context, so CommonApplication must already exist when
 * initSdk runs. The channel is read from the manifest through DevicesUtils.
 */
package com.login.create.utils;

import android.content.Context;

import com.model.common.base.basic.CommonApplication;
import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the SDKs that may only run once the user has accepted the privacy policy.
 */
public class SDKInitHelper {

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static void initSdk() {
        Context context = CommonApplication.getInstance();
        UMConfigure.init(context, UMENG_APP_KEY, DevicesUtils.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
