/*
 * Token and status returned by the passport login and regBind calls.
 */
package com.login.create.network.entity;

public class LoginBean {

    public String token;
    public String status;
}
