/*
 * Mutable holder for two String values, adAuthorize and ipv6, with plain getters and setters and
 * no validation or default values.
 */
package com.login.create.entity;

public class DataDTO {

    private String adAuthorize;
    private String ipv6;

    public String getAdAuthorize() {
        return adAuthorize;
    }

    public void setAdAuthorize(String adAuthorize) {
        this.adAuthorize = adAuthorize;
    }

    public String getIpv6() {
        return ipv6;
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }
}
