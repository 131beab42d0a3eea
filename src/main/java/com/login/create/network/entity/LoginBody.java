/*
 * Login request: type names the scheme, and code holds its JsonObject fields.
 */
package com.login.create.network.entity;

import com.google.gson.JsonObject;

public class LoginBody {

    public String type;
    public JsonObject code;
}
