/*
 * Shared base for the one-click auth page styles. The two factories pick the full-screen style or
 * the bottom-sheet style, and each style registers its views on the SDK helper. Subclasses call
 * updateScreenSize with the page's orientation, then read mScreenHeightDp. release undoes the
 * listeners and view configs that a style registered.
 */
package com.login.create.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.umeng.umverify.UMVerifyHelper;

/**
 * Base of the auth page styles: keeps the activity and the SDK helper, and the screen height in dp
 * that the styles size the page by.
 */
public abstract class BaseUIConfig implements AuthPageConfig {

    protected Activity mActivity;
    protected Context mContext;
    protected UMVerifyHelper mAuthHelper;
    protected int mScreenHeightDp;

    public BaseUIConfig(Activity activity, UMVerifyHelper authHelper) {
        mActivity = activity;
        // The application context serves the pixel and dp lookups. The activity itself is still
        // needed for its current orientation in updateScreenSize.
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    /**
     * The full-screen page.
     */
    public static AuthPageConfig init(Activity activity, UMVerifyHelper authHelper) {
        return new QuickLoginUI(activity, authHelper);
    }

    /**
     * The bottom-sheet page.
     */
    public static AuthPageConfig initDialog(Activity activity, UMVerifyHelper authHelper) {
        return new DialogBottomConfig(activity, authHelper);
    }

    /**
     * Sets mScreenHeightDp for the page's orientation: the longer side in portrait, the shorter in
     * landscape. SCREEN_ORIENTATION_BEHIND follows the activity's current orientation.
     */
    protected void updateScreenSize(int authPageScreenOrientation) {
        int heightDp = AppUtils.px2dp(mContext, AppUtils.getPhoneHeightPixels(mContext));
        int widthDp = AppUtils.px2dp(mContext, AppUtils.getPhoneWidthPixels(mContext));
        boolean landscape;
        if (authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            landscape = mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } else {
            landscape = authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    || authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        // Taking the min or max makes the result independent of which side the screen reports as
        // height. If px2dp gives 360 and 780 dp, portrait yields 780 and landscape yields 360.
        mScreenHeightDp = landscape ? Math.min(heightDp, widthDp) : Math.max(heightDp, widthDp);
    }

    @Override
    public void release() {
        // Clearing the listeners and the registered views drops the helper's references to this
        // style's handlers and layouts.
        mAuthHelper.setAuthListener(null);
        mAuthHelper.setUIClickListener(null);
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removeAuthRegisterXmlConfig();
    }
}
