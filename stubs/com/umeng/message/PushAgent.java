/*
 * Stand-in for Umeng's push SDK (the real jar fails to load here). Push is not rebuilt: no message
 * ever arrives, and app starts are not reported.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }
}
