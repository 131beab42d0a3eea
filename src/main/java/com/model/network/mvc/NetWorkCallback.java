/*
 * Base class for request callbacks: subclasses supply onSuccess and onError, while onStart and
 * onCompleted are empty hooks to override. Envelope refusals arrive in onFailure because Retrofit
 * treats exceptions from the body converter as failures.
 */
package com.model.network.mvc;

import android.content.Context;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Turns a call's outcome into onSuccess with the unwrapped data, or onError with a code and a
 * message: a refusal in the answer's envelope, an HTTP error, or a failed connection.
 */
public abstract class NetWorkCallback<T> implements Callback<T> {
    protected final Context context;

    public NetWorkCallback(Context context) {
        this.context = context;
    }

    protected abstract void onSuccess(Call<T> call, T model);

    protected abstract void onError(int code, String msg);

    @Override
    public void onStart(@NonNull Call<T> call) {
    }

    @Override
    public void onCompleted(@NonNull Call<T> call) {
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        if (response.isSuccessful()) {
            // Reached for a 2xx status whose envelope accepted the request; the body is the
            // unwrapped data and is null when that data is JSON null.
            onSuccess(call, response.body());
        } else {
            onError(response.code(), "服务器错误：" + response.code());
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        if (t instanceof ApiException) {
            // Passes on the envelope's own values, e.g. errorCode 401 with errorMsg x becomes
            // onError(401, x).
            onError(((ApiException) t).code, t.getMessage());
        } else {
            // Anything else, including timeouts and malformed JSON, collapses to code -1 and a
            // fixed message; the cause is dropped.
            onError(-1, "网络连接失败，请稍后重试");
        }
    }

    /**
     * A refusal the server gave in its envelope.
     */
    public static class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
