/*
 * Holds one word slot of a sentence: its candidates cw and its span, e.g. wb 12 and we 30 mean 120
 * ms to 300 ms into the sentence. wb and we have setters only.
 */
package com.model.recording.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class WsDTO {

    @JSONField(name = "cw")
    private List<CwDTO> cw;
    /**
     * Word start and end, in 10 ms frames within the sentence.
     */
    @JSONField(name = "wb")
    private int wb;
    @JSONField(name = "we")
    private int we;

    public List<CwDTO> getCw() {
        return cw;
    }

    public void setCw(List<CwDTO> cw) {
        this.cw = cw;
    }

    public void setWb(int wb) {
        this.wb = wb;
    }

    public void setWe(int we) {
        this.we = we;
    }
}
