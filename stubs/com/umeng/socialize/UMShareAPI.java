/*
 * Stand-in for Umeng share's sign-in (not served). Sign-in is not rebuilt: the WeChat account of
 * this device always agrees, and the grant carries an access token "wx-..." and the account's
 * openid (made once and kept on the device), which the backend stand-in accepts.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        SharedPreferences account = activity.getApplicationContext().getSharedPreferences("umeng_share", Context.MODE_PRIVATE);
        String openid = account.getString("openid", null);
        if (openid == null) {
            openid = "wx-openid-" + random();
            account.edit().putString("openid", openid).apply();
        }
        Map<String, String> data = new HashMap<>();
        data.put("access_token", "wx-" + random());
        data.put("refresh_token", "wx-refresh-" + random());
        data.put("openid", openid);
        // The unionid reuses the openid's random part, so both stay fixed on this device; WeChat
        // issues them separately.
        data.put("unionid", "wx-union-" + openid.substring("wx-openid-".length()));
        data.put("scope", "snsapi_userinfo");
        data.put("expires_in", "7200");
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_AUTHORIZE, data));
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
