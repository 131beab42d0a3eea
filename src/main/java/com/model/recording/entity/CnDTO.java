/*
 * Holds one st object that fastjson maps from the JSON key st.
 */
package com.model.recording.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class CnDTO {

    @JSONField(name = "st")
    private StDTO st;

    public StDTO getSt() {
        return st;
    }

    public void setSt(StDTO st) {
        this.st = st;
    }
}
