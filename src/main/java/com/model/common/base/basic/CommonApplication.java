/*
 * Initializes ARouter on creation, then publishes the application as a static instance with a
 * main-thread Handler; onTerminate clears both, so getInstance returns null before onCreate and
 * after onTerminate.
 */
package com.model.common.base.basic;

import android.os.Handler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.model.network.base.basic.NetworkApplication;

public class CommonApplication extends NetworkApplication {

    public static CommonApplication sInstance;
    public Handler mHandler;

    public static CommonApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        mHandler = new Handler();
        sInstance = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mHandler = null;
        sInstance = null;
    }
}
