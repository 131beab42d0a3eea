/*
 * Request body posted to v1/event.start by getDevicesAccess; every field, including version and
 * install, is a String that stays null until set.
 */
package com.login.create.network.entity;

public class DevicesBody {

    public String ua;
    public String imei;
    public String android_id;
    public String oaid;
    public String unit_type;
    public String version;
    public String install;
    public String ad_authorize;
    public String channel;
    public String push_id;
    public String device_brand;
    public String system_version;
    public String device_os;
}
