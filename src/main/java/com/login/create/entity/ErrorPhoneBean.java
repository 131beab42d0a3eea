/*
 * Holds a single field, msg, read from the SDK's failure JSON so it can be shown.
 */
package com.login.create.entity;

/**
 * The failure JSON of the one-click login SDK; only its message is shown.
 */
public class ErrorPhoneBean {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
