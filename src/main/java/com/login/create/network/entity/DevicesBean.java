/*
 * Response shared by v1/event.start and the page queries; GetAppConfigNet uses only body, as a
 * URL. The Boolean flags may be null.
 */
package com.login.create.network.entity;

public class DevicesBean {

    public VersionDTO version;
    public String authorization;
    public String body;
    public Boolean pop_open;
    public Boolean tryout_open;

    public static class VersionDTO {

        public int id;
        public int type;
        public String number;
        public String body;
        public int is_force;
    }
}
