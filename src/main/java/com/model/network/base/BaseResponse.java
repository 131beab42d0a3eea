/*
 * Serializable response envelope holding an error code, message and generic payload; the
 * constructor leaves data null.
 */
package com.model.network.base;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {

    public BaseResponse(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int errorCode;

    public String errorMsg;

    public T data;
}
