/*
 * Converts dp to pixels using screen density; with density 2.0, 10 dp gives 20.5.
 */
package com.model.network.utils;

import android.content.Context;

public class DevicesUtils {
    public static float dp2px(Context context, Float dpVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dpVal * scale + 0.5f;
    }
}
