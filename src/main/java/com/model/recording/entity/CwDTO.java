/*
 * Holds one candidate word as fastjson reads it from w and wp; wp can be set but has no getter, so
 * only the word is read back.
 */
package com.model.recording.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class CwDTO {

    /**
     * The word, and its part ("n" normal, "s" filler, "p" punctuation).
     */
    @JSONField(name = "w")
    private String w;
    @JSONField(name = "wp")
    private String wp;

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }
}
