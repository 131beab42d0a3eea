/*
 * Defines numeric result codes for recording and maps each code to a short message.
 */
package com.model.recording.utils;

import android.content.res.Resources;

public class ErrorCode {
    public final static int SUCCESS = 1000; // 成功

    public final static int E_NOSDCARD = 1001; //没有sd卡

    public final static int E_STATE_RECODING = 1002; //录音错误

    public final static int E_UNKOWN = 1003; //未知错误

    /**
     * Codes 1000 to 1002 have their own text; any other value, E_UNKOWN included, falls through to
     * the unknown-error message.
     */
    public static String getErrorInfo(int code) throws Resources.NotFoundException {
        switch (code) {
            case SUCCESS:
                return "success";
            case E_NOSDCARD:
                return "没有sd卡";
            case E_STATE_RECODING:
                return "录音错误";
        }
        return "未知错误";
    }
}
