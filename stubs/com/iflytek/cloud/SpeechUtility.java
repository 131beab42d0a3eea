/*
 * Stand-in for the iFlytek MSC speech SDK (not served): SpeechUtility. It keeps the set-up text
 * ("appid=...") the app gives it; the recognizer stand-in needs no account.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    /**
     * Only stores params; iFlytek's SDK starts its speech engine with this appid.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
