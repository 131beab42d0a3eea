/*
 * Returns an Executor that posts each task to one shared main-thread Handler, so tasks run on the
 * UI thread in posting order.
 */
package com.model.network.mvc;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The callback executor used when Retrofit has none: the main thread.
 */
public final class OptionalExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OptionalExecutor() {
    }

    public static Executor get() {
        return MAIN::post;
    }
}
