/*
 * Stand-in for Umeng's common SDK (analytics set-up and the device's advertising id; the real jar
 * fails to load here). Analytics is not rebuilt: nothing is collected or sent. The OAID is the
 * device's advertising id, made once and kept on the device.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public interface OnGetOaidListener {
        void onGetOaid(String oaid);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // analytics is not rebuilt: there is nothing to start
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        // analytics is not rebuilt: the grant is not reported anywhere
    }

    /**
     * A random UUID in this app's data, lost when that data is cleared; a real OAID comes from the
     * device.
     */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        SharedPreferences device = context.getApplicationContext().getSharedPreferences("umeng_device", Context.MODE_PRIVATE);
        String oaid = device.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            device.edit().putString("oaid", oaid).apply();
        }
        listener.onGetOaid(oaid);
    }
}
