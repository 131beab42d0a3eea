/*
 * True only for MEDIA_MOUNTED, meaning read-write access; a read-only or missing card gives false.
 */
package com.model.recording.utils;

import android.os.Environment;

public class AudioFileUtils {

    /**
     * 外部存储是否可用
     */
    public static boolean isSdcardExit() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
