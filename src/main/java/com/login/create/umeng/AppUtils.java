/*
 * Screen-unit helpers: conversion between dp and px using the display density, and screen width
 * and height read from the default display.
 */
package com.login.create.umeng;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppUtils {

    /**
     * Adding 0.5 before the int cast rounds the result: at density 3.0, 16 dp gives 48.5, returned
     * as 48. If the lookup throws, for example on a null context, the value comes back unscaled.
     */
    public static int dp2px(Context ctx, final float dpValue) {
        try {
            final float scale = ctx.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            return (int) dpValue;
        }
    }

    /**
     * Rounds the same way: 50 px at density 3.0 gives 16.67 + 0.5, truncated to 17.
     */
    public static int px2dp(Context ctx, final float pxValue) {
        try {
            final float scale = ctx.getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
        } catch (Exception e) {
            return (int) pxValue;
        }
    }

    public static int getPhoneWidthPixels(Context ctx) {
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Without a WindowManager the new DisplayMetrics is never filled in, so the method returns
        // 0.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels;
    }

    public static int getPhoneHeightPixels(Context ctx) {
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }
}
