/*
 * Response model whose result list holds ResultDTO entries, each exposing one key string.
 */
package com.model.vip.network.entity;

import java.util.List;

/**
 * Answer of /v1/file.callbackQiniuUploadResult: the keys of the produced files.
 */
public class GetUrlBean {

    private List<ResultDTO> result;

    public List<ResultDTO> getResult() {
        return result;
    }
}
