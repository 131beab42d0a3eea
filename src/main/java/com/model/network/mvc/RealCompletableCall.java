/*
 * Wraps a Retrofit Call so that onStart, the outcome and onCompleted all go through one executor.
 * With an owner, the owner's destruction cancels the call. The cancel check runs later, on the
 * executor, so a result already in flight is dropped too.
 */
package com.model.network.mvc;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs a Retrofit call and hands every callback to the executor.
 */
public final class RealCompletableCall<T> implements CompletableCall<T> {
    private final Executor callbackExecutor;
    private final Call<T> delegate;

    public RealCompletableCall(Executor callbackExecutor, Call<T> delegate) {
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
    }

    @Override
    public void enqueue(Callback<T> callback) {
        // No owner means no observer, so the call runs until it finishes.
        enqueue(null, callback);
    }

    @Override
    public void enqueue(@Nullable LifecycleOwner owner, Callback<T> callback) {
        if (owner != null) {
            // Lifecycle takes observers on the main thread only, so a call enqueued elsewhere adds it there.
            Runnable observe = () -> owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Cancelling sets isCanceled, which both delivery blocks test before touching
                    // the callback.
                    delegate.cancel();
                }
            });
            if (Looper.myLooper() == Looper.getMainLooper()) {
                observe.run();
            } else {
                new Handler(Looper.getMainLooper()).post(observe);
            }
        }
        // Queued before the request starts, so with a FIFO executor onStart comes ahead of any
        // result; it is sent even if the call is cancelled later.
        callbackExecutor.execute(() -> callback.onStart(delegate));
        // A Retrofit Call enqueues only once; a second enqueue here throws from the delegate after
        // onStart has been queued.
        delegate.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                callbackExecutor.execute(() -> {
                    // A cancelled call gets neither the outcome nor onCompleted.
                    if (call.isCanceled()) {
                        return;
                    }
                    callback.onResponse(call, response);
                    // onCompleted always follows the outcome, whether success, HTTP error or
                    // failure.
                    callback.onCompleted(call);
                });
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                callbackExecutor.execute(() -> {
                    if (call.isCanceled()) {
                        return;
                    }
                    callback.onFailure(call, t);
                    callback.onCompleted(call);
                });
            }
        });
    }
}
