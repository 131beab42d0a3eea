/*
 * Static payment helpers: pay hands the order to a channel strategy whose type parameter ties the
 * order class to that channel, and isAppInstalled probes the package manager.
 */
package com.model.vip.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.model.vip.pay.callback.IPayCallback;

public class PayHelper {

    /**
     * Pays the order through the given channel; the result reaches callback.
     */
    public static <T extends IPay> void pay(IPayStrategy<T> payWay, Activity activity, T payInfo, IPayCallback callback) {
        payWay.pay(activity, payInfo, callback);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 only test existence; NameNotFoundException means the package is absent, so
            // it becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
