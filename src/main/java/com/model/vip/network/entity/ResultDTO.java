/*
 * One entry of GetUrlBean's result list, holding one key string.
 */
package com.model.vip.network.entity;

public class ResultDTO {

    private String key;

    public String getKey() {
        return key;
    }
}
