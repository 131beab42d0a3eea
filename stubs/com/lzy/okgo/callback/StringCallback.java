/*
 * Stand-in for OkGo 2.x's StringCallback (com.lzy.net:okgo, not served): receives the body of a
 * request as text, on the main thread.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    public abstract void onSuccess(String s, Call call, Response response);

    /**
     * A failed connection (response null) or an answer other than 2xx.
     */
    public void onError(Call call, Response response, Exception e) {
    }
}
