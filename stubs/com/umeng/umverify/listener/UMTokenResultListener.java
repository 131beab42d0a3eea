/*
 * Stand-in for UMVerify's result listener (Umeng one-click login, not served): results come as
 * JSON {"code", "msg", "token"}.
 */
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
