/*
 * Declares how service calls start asynchronously; RealCompletableCall implements both forms, the
 * first by passing a null owner.
 */
package com.model.network.mvc;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * The return type of every service method. With an owner, the call is cancelled and its result
 * dropped once the owner is destroyed.
 */
public interface CompletableCall<T> {

    void enqueue(Callback<T> callback);

    void enqueue(@Nullable LifecycleOwner owner, Callback<T> callback);
}
