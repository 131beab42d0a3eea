/*
 * Stand-in for Tencent's MMKV, whose native library does not load on this host: the values are
 * kept in SharedPreferences, with only the members the app calls.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.model.network.base.basic.NetworkApplication;

public class MMKV {
    private static MMKV defaultMMKV;
    private final Context context;
    private final SharedPreferences preferences;

    private MMKV(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
    }

    /**
     * Reads NetworkApplication.context and needs no MMKV.initialize, while MMKV throws when
     * defaultMMKV comes before initialize.
     */
    public static synchronized MMKV defaultMMKV() {
        // made again for a new Application (a new process, or the next test under Robolectric)
        if (defaultMMKV == null || defaultMMKV.context != NetworkApplication.context) {
            defaultMMKV = new MMKV(NetworkApplication.context);
        }
        return defaultMMKV;
    }

    public boolean putBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
