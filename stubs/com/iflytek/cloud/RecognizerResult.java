/*
 * Stand-in for the iFlytek MSC speech SDK (not served): one dictation result, as JSON
 * {sn, ls, bg, ed, ws:[{bg, cw:[{w, sc}]}]}.
 */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
