/*
 * Static lookups of device and install facts. Each takes a Context and returns a string, with an
 * empty string wherever a value cannot be read. Only the UUID and the OAID come from
 * SharedPreferences, and only the UUID is written by this class.
 */
package com.login.create.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.model.network.utils.SharedPreferencesUtil;

import java.util.UUID;

/**
 * Device facts sent when the device registers (v1/event.start).
 */
public class DevicesUtils {

    /**
     * Empty where the system does not hand the IMEI to apps (Android 10 and later).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        // Any exception, such as a SecurityException when the phone permission is missing, becomes
        // an empty string, so callers never get a throw or null here.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The OAID the splash screen stored after consent.
     */
    public static String getOaId(Context context) {
        // Returns an empty string until a value has been saved under the key oaId.
        return (String) SharedPreferencesUtil.getData(context, "oaId", "");
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSystemVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * The channel named by the manifest's UMENG_CHANNEL meta-data, or "" when there is none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle and a missing UMENG_CHANNEL key both fall through to the
            // empty string below, as does a NameNotFoundException.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * An id for this install: made on first use and kept.
     */
    public static String getUUID(Context context) {
        String uuid = (String) SharedPreferencesUtil.getData(context, "uuid", "");
        // The first call generates a random UUID and saves it; later calls return the saved one.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.saveData(context, "uuid", uuid);
        }
        return uuid;
    }

    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }
}
