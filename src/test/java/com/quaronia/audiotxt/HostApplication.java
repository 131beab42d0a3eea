/*
 * Resets what one Robolectric JVM keeps between app starts, split around the app's own start. The
 * ARouter route cache and the ARouter teardown come before super.onCreate, so ARouter's init there
 * reads the seeded routes. The user and the click clock are cleared after it, so nothing that
 * start loaded survives.
 */
package com.quaronia.audiotxt;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.luck.picture.lib.utils.DoubleUtils;
import com.quaronia.audiotxt.base.MyApplication;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's part of starting the app under Robolectric (named in robolectric.properties), done
 * before the app's own onCreate:
 * - ARouter finds its routes by scanning the APK's dex, which this host has not: its route cache
 *   is filled with the generated route classes that exist, for this version of the package.
 * - Android starts each launch in a new process; Robolectric runs every test in one JVM. ARouter
 *   keeps the first test's Application from its first init, so it is let go to init again.
 * - The user cached in memory by the previous test is dropped (this test's files start empty).
 * - PictureSelector's double-tap guard keeps the time of the previous test's pick, ahead of this
 *   test's clock, so it starts at 0 again.
 */
public class HostApplication extends MyApplication {

    /**
     * Generated route class names for the app and arouterapi modules; only those on the classpath
     * are recorded.
     */
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };

    @Override
    public void onCreate() {
        fillRouteCache();
        try {
            // Must come before super.onCreate, since that start sets ARouter up again.
            ARouter.getInstance().destroy();
        } catch (InitException e) {
            // the first start in this JVM
        }
        super.onCreate();
        // After super.onCreate, so any user that the app's start loaded into memory is cleared.
        setUser(null);
        try {
            // lastClickTime is a private static field, so it is set by reflection with a null
            // target. If the field cannot be found, the start fails with IllegalStateException.
            Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void fillRouteCache() {
        Set<String> routes = new HashSet<>();
        for (String name : ROUTE_CLASSES) {
            try {
                // Class.forName both checks that a route class exists and loads it.
                Class.forName(name);
                routes.add(name);
            } catch (ClassNotFoundException e) {
                // no route of that kind in this build
            }
        }
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The version name and code are stored with the route set; commit writes synchronously, so
        // everything is in place before super.onCreate runs.
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, routes)
                .putString(Consts.LAST_VERSION_NAME, info.versionName)
                .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                .commit();
    }
}
