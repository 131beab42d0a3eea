/*
 * A plain bean for JSON mapping, with a getter and setter for each field; data holds a DataDTO.
 */
package com.login.create.entity;

/**
 * Answer of the ad-config request; code 0 means data holds the config.
 */
public class HomeBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }
}
