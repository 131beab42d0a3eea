/*
 * Stand-in for OkGo 2.x's GetRequest (com.lzy.net:okgo, not served): a GET with query parameters
 * and timeouts, run by okhttp3; the callback is called on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * execute appends params to the URL as query parameters in insertion order, derives a client from
 * the shared one with the three timeouts (60 s each unless set), and enqueues the call; the body
 * is read on okhttp's thread, then the callback runs on the main looper, and a non-2xx status goes
 * to onError with an IOException.
 */
public class GetRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final long DEFAULT_TIMEOUT = 60_000L;

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private long connTimeOut = DEFAULT_TIMEOUT;
    private long readTimeOut = DEFAULT_TIMEOUT;
    private long writeTimeOut = DEFAULT_TIMEOUT;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest connTimeOut(long millis) {
        connTimeOut = millis;
        return this;
    }

    public GetRequest readTimeOut(long millis) {
        readTimeOut = millis;
        return this;
    }

    public GetRequest writeTimeOut(long millis) {
        writeTimeOut = millis;
        return this;
    }

    public GetRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void execute(StringCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(connTimeOut, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                .build();
        client.newCall(new Request.Builder().url(builder.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        main.post(() -> callback.onSuccess(body, call, response));
                    } else {
                        main.post(() -> callback.onError(call, response, new IOException("HTTP " + response.code())));
                    }
                } catch (IOException e) {
                    main.post(() -> callback.onError(call, response, e));
                }
            }
        });
    }
}
