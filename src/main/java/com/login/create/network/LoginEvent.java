/*
 * An immutable event that carries one int, the login type, which subscribers read through
 * getLoginType.
 */
package com.login.create.network;

/**
 * Posted on EventBus when the user changes: 100 after the user info is loaded or cleared.
 */
public class LoginEvent {

    private final int loginType;

    public LoginEvent(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }
}
