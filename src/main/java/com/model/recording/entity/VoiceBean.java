/*
 * Plain fastjson mapping of one socket frame. Every field is text, so code is compared as a string
 * and data needs a second parse to become an object. sid can be set but not read.
 */
package com.model.recording.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One text frame of the real-time dictation socket. code "0" is normal; action is "started",
 * "result" or "error"; data holds the result as JSON text (VoiceInsideBean).
 */
public class VoiceBean {

    @JSONField(name = "action")
    private String action;
    /**
     * A string, so test it with "0".equals(code); a null code fails that test.
     */
    @JSONField(name = "code")
    private String code;
    @JSONField(name = "data")
    private String data;
    @JSONField(name = "desc")
    private String desc;
    @JSONField(name = "sid")
    private String sid;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
