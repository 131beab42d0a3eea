/*
 * Stand-in for UMVerify's number pre-fetch listener (Umeng one-click login, not served).
 */
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
