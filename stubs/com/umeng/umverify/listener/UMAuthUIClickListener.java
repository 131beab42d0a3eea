/*
 * Stand-in for UMVerify's auth page click listener (Umeng one-click login, not served): code is the
 * control tapped (700000 back, 700001 other login, 700002 login button, 700003 check box,
 * 700004 protocol link), json its details or null.
 */
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIClickListener {
    void onClick(String code, Context context, String json);
}
