/*
 * Holds one sentence of a real-time dictation result as fastjson reads it: its span, its
 * recognition results rt and its type. bg and ed can be set but not read back, and every field
 * except rt is a string.
 */
package com.model.recording.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class StDTO {

    /**
     * Start and end of the sentence in ms, as text.
     */
    @JSONField(name = "bg")
    private String bg;
    @JSONField(name = "ed")
    private String ed;
    @JSONField(name = "rt")
    private List<RtDTO> rt;
    /**
     * "0" for a final result, "1" for an interim one.
     */
    @JSONField(name = "type")
    private String type;

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }

    public List<RtDTO> getRt() {
        return rt;
    }

    public void setRt(List<RtDTO> rt) {
        this.rt = rt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
