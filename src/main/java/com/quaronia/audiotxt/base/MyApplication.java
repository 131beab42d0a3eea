package com.quaronia.audiotxt.base;

import com.login.create.LoginApplication;

/**
 * The app's Application. Its static gates and user store come from LoginApplication and
 * NetworkApplication.
 */
public class MyApplication extends LoginApplication {
}
