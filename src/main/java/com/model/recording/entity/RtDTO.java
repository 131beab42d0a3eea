/*
 * Holds the list found under the JSON key ws, read and written by fastjson.
 */
package com.model.recording.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RtDTO {

    @JSONField(name = "ws")
    private List<WsDTO> ws;

    public List<WsDTO> getWs() {
        return ws;
    }

    public void setWs(List<WsDTO> ws) {
        this.ws = ws;
    }
}
