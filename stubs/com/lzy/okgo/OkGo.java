/*
 * Stand-in for OkGo 2.x (com.lzy.net:okgo, not served): requests are handed on to okhttp3. Only
 * the members the app calls.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
