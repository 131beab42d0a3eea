/*
 * The path is fixed at construction; only this small object goes into the Bundle, and the receiver
 * calls getFilePath.
 */
package com.model.recording.utils;

import android.os.Binder;

/**
 * Carries a picture's path between screens in a Bundle (putBinder), instead of the picture.
 */
public class BigBinder extends Binder {

    private final String filePath;

    public BigBinder(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
